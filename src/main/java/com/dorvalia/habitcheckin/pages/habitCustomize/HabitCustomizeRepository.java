/*
 * Supplies the habit customization screen with RxJava observables: one for a fixed list of icon
 * entries built in memory, and one for inserting a habit entity through the DAO. Both public
 * observables do their work on the io scheduler and deliver results on the Android main thread, so
 * subscribers may update views or call LiveData.setValue directly. The DAO is fetched once in the
 * constructor and reused by every insert, while query reads habits with their check-ins and only
 * writes them to the log.
 */
package com.dorvalia.habitcheckin.pages.habitCustomize;

import android.util.Log;

import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.base.BaseRepository;
import com.dorvalia.habitcheckin.orm.dao.HabitDao;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.orm.entity.HabitWithCheckIns;
import com.dorvalia.habitcheckin.pages.habitCustomize.adapter.HabitCustomizeAdapter.HabitIconVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HabitCustomizeRepository extends BaseRepository {

    private static final String TAG = "HabitCustomizeRepositor";

    /**
     * Taken from the app database when the repository is constructed, so BaseApp.getAppDataBase()
     * must already return a usable database at that point; every insertHabit call reuses this same
     * DAO.
     */
    private HabitDao mHabitDao;

    public HabitCustomizeRepository() {
        mHabitDao = BaseApp.getAppDataBase().habitDao();
    }

    /**
     * Builds the icon list lazily: the provider runs only when someone subscribes, on an io
     * thread, and the single list is then handed to the subscriber on the main thread. Subscribing
     * twice builds and emits two separate lists.
     */
    public Observable<List<HabitIconVO>> getIcons() {
        return Observable.create(new ObservableOnSubscribe<List<HabitIconVO>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<HabitIconVO>> emitter) throws Throwable {
                // A new IconsProvider is created per subscription, so no two subscribers share the
                // same list instance.
                emitter.onNext(new IconsProvider().provide());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps the entity in a one-item stream and maps it through the DAO insert, so the database
     * write runs on an io thread rather than on the caller's thread. The Long returned by the DAO
     * is emitted on the main thread. Nothing is written until the caller subscribes, and an
     * exception thrown by the DAO reaches the subscriber's onError instead of propagating to the
     * caller.
     */
    public Observable<Long> insertHabit(HabitEntity entity) {
        return Observable.just(entity).map(new Function<HabitEntity, Long>() {
            @Override
            public Long apply(HabitEntity entity) throws Throwable {
                return mHabitDao.insert(entity);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads habits with their check-ins on an io thread and writes the result to the log; nothing
     * is returned to the caller. With no observeOn here, onNext and onError also run on the io
     * thread, which only matters if these callbacks ever touch the UI.
     */
    public void query() {
        Observable.create(new ObservableOnSubscribe<List<HabitWithCheckIns>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<HabitWithCheckIns>> emitter) throws Throwable {
                // The DAO is looked up from BaseApp on each call rather than kept in a field the
                // way mHabitDao is; the lookup and the read both run on the io scheduler set
                // below.
                emitter.onNext(BaseApp.getAppDataBase().habitWithCheckInDao().getHabitWithCheckIns());
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<HabitWithCheckIns>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<HabitWithCheckIns> habitWithCheckIns) {
                        // The logged text comes from the list's and its elements' toString.
                        Log.d(TAG, "onNext: " + habitWithCheckIns);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed read ends here: it is logged and not passed on anywhere.
                        Log.d(TAG, "onError: " + e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Holds the fixed catalogue of icon resources; the emitted order is exactly the order of the
     * add calls below, and nothing is cached between calls.
     */
    private static class IconsProvider {
        public List<HabitIconVO> provide() {
            List<HabitIconVO> listData = new ArrayList<>();
            // Only this first entry is created with true; all 56 that follow use false, giving 57
            // entries in total. Inserting or reordering lines therefore changes which icon carries
            // the true flag and each icon's position in the list.
            listData.add(new HabitIconVO(true, R.mipmap.ic_habit_buweic));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_cexinlv));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_chishucai));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_chishuiguo));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_chiyao));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_chizaocan));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_daifanhe));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_dalanqiu));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_dawangqiu));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_duyibenshu));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_fangsong));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_faxie));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_gangling));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_guangchaoshi));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_heniunai));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_heshui));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_huazhuang));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_jiankangyinshi));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_jianshenjihua));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_jiaoshui));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_jieyan));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_jitiwei));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_jitizhong));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_jizhang));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_kanjiaocheng));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_kanziliao));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_kongzhiqingxu));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_lianjirou));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_lianxipengyou));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_lifa));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_liulanxinwen));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_meiridaka));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_meitianpaibian));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_meitianshounengliang));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_paobu));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_pingpangqiu));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_qixing));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_ranshaokaluli));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_shouyoujian));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_shuaya));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_tijian));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_tingyinyue));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_weimaoliugou));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_wushui));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_xiawucha));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_xieriji));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_xishou));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_xiuxi));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_xiyifu));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_xizao));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_yaling));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_yueguimi));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_yuepengyou));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_yujia));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_zaoqi));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_zaoshui));
            listData.add(new HabitIconVO(false, R.mipmap.ic_habit_zuojihua));

            // A new ArrayList is returned on every call, so a caller may modify it without
            // affecting later calls.
            return listData;
        }
    }

}
