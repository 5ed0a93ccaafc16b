/*
 * Builds the habit-picker list: five fixed groups of built-in habits plus the user's custom
 * habits, each group led by a header item. It also saves changes to one habit. Every built-in item
 * passes through create, which looks the habit up in the database and inserts it only when no
 * matching row exists, so reading the list also seeds the table. readData zips the six group
 * streams and joins them in a fixed order on an IO thread. update writes one entity and reports
 * the DAO's result on the main thread.
 */
package com.dorvalia.habitcheckin.pages.habitList;

import android.util.Log;

import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.base.BaseRepository;
import com.dorvalia.habitcheckin.enums.habit.HabitCategory;
import com.dorvalia.habitcheckin.orm.dao.CheckInDao;
import com.dorvalia.habitcheckin.orm.dao.HabitDao;
import com.dorvalia.habitcheckin.orm.dao.HabitWithCheckInDao;
import com.dorvalia.habitcheckin.orm.entity.HabitEntity;
import com.dorvalia.habitcheckin.pages.habitList.adapter.HabitListAdapter.HabitListVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function6;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class HabitListRepository extends BaseRepository {

    private static final String TAG = "HabitListRepository";

    /**
     * Habit table DAO; create, readCustomData and update all run their queries through it.
     */
    private HabitDao mHabitDao;
    private CheckInDao mCheckInDao;
    private HabitWithCheckInDao mHabitWithCheckInDao;

    /**
     * Takes the DAOs from the app-wide database returned by BaseApp, so that database must be
     * available before a repository is constructed.
     */
    public HabitListRepository() {
        mHabitDao = BaseApp.getAppDataBase().habitDao();
        mCheckInDao = BaseApp.getAppDataBase().checkInDao();
        mHabitWithCheckInDao = BaseApp.getAppDataBase().habitWithCheckInDao();
    }

    /**
     * Zip waits for one list from each of the six sources and combines them; each source emits a
     * single list, so each subscription yields one combined list. subscribeOn(io) makes the
     * subscription run on an IO thread, and with it the create calls inside the five built-in
     * sources. observeOn(io) keeps delivery there, so observers must not touch views directly.
     */
    public Observable<List<HabitListVO>> readData() {
        return Observable.zip(
                readCommonData(),
                readStudyData(),
                readHealthData(),
                readSportData(),
                readLifeData(),
                readCustomData(),
                new Function6<List<HabitListVO>, List<HabitListVO>, List<HabitListVO>, List<HabitListVO>, List<HabitListVO>, List<HabitListVO>, List<HabitListVO>>() {
                    @Override
                    public List<HabitListVO> apply(List<HabitListVO> commonData, List<HabitListVO> studyData, List<HabitListVO> healthData, List<HabitListVO> sportData, List<HabitListVO> lifeData, List<HabitListVO> customData) throws Throwable {
                        Log.d(TAG, "apply: " + commonData);
                        // The order of these calls fixes the on-screen group order: common, study,
                        // health, sport, life, then custom. Each group's header stays directly
                        // before its habits.
                        List<HabitListVO> data = new ArrayList<>();
                        data.addAll(commonData);
                        data.addAll(studyData);
                        data.addAll(healthData);
                        data.addAll(sportData);
                        data.addAll(lifeData);
                        data.addAll(customData);
                        return data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }

    /**
     * Emits one list: the common-category header followed by its built-in habits. Building it
     * calls create for each habit, so it reads and may write the database at subscription time.
     */
    private Observable<List<HabitListVO>> readCommonData() {
        return Observable.create(new ObservableOnSubscribe<List<HabitListVO>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HabitListVO>> emitter) throws Throwable {
                List<HabitListVO> data = new ArrayList<>();
                Collections.addAll(
                        data,
                        new HabitListVO(null, true, HabitCategory.COMMON.getName(), HabitCategory.COMMON.getEnName()),
                        create("\u5403\u852c\u83dc",R.mipmap.ic_habit_chishucai),
                        create("\u5403\u6c34\u679c",R.mipmap.ic_habit_chishuiguo),
                        create("\u5403\u65e9\u9910",R.mipmap.ic_habit_chizaocan),
                        create("\u5E26\u996D\u76D2",R.mipmap.ic_habit_daifanhe),
                        create("\u8BFB\u4E00\u672C\u4E66",R.mipmap.ic_habit_duyibenshu),
                        create("\u53D1\u6CC4",R.mipmap.ic_habit_faxie),
                        create("\u653E\u677E",R.mipmap.ic_habit_fangsong),
                        create("\u901B\u8D85\u5E02",R.mipmap.ic_habit_guangchaoshi),
                        create("\u559D\u725B\u5976",R.mipmap.ic_habit_heniunai),
                        create("\u559D\u6C34",R.mipmap.ic_habit_heshui),
                        create("\u5316\u5986",R.mipmap.ic_habit_huazhuang),
                        create("\u8BB0\u8D26",R.mipmap.ic_habit_jizhang),
                        create("\u6D47\u6C34",R.mipmap.ic_habit_jiaoshui),
                        create("\u63A7\u5236\u60C5\u7EEA",R.mipmap.ic_habit_kongzhiqingxu),
                        create("\u6BCF\u5929\u6392\u4FBF",R.mipmap.ic_habit_meitianpaibian),
                        create("\u6BCF\u5929\u6536\u80FD\u91CF",R.mipmap.ic_habit_meitianshounengliang),
                        create("\u71C3\u70E7\u5361\u8DEF\u91CC",R.mipmap.ic_habit_ranshaokaluli),
                        create("\u5237\u7259",R.mipmap.ic_habit_shuaya),
                        create("\u542C\u97F3\u4E50",R.mipmap.ic_habit_tingyinyue),
                        create("\u5582\u732B\u905B\u72D7",R.mipmap.ic_habit_weimaoliugou),
                        create("\u5348\u7761",R.mipmap.ic_habit_wushui),
                        create("\u6D17\u8863\u670D",R.mipmap.ic_habit_xiyifu),
                        create("\u6D17\u6FA1",R.mipmap.ic_habit_xizao),
                        create("\u5199\u65E5\u8BB0",R.mipmap.ic_habit_xieriji),
                        create("\u745C\u4F3D",R.mipmap.ic_habit_yujia),
                        create("\u7EA6\u95FA\u871C",R.mipmap.ic_habit_yueguimi),
                        create("\u7EA6\u670B\u53CB",R.mipmap.ic_habit_yuepengyou),
                        create("\u65E9\u8D77",R.mipmap.ic_habit_zaoqi),
                        create("\u65E9\u7761",R.mipmap.ic_habit_zaoshui)
                );
                // Only onNext is called; zip takes this single list.
                emitter.onNext(data);
            }
        });
    }

    /**
     * Same pattern as the common group, for the study category.
     */
    private  Observable<List<HabitListVO>> readStudyData() {
        return Observable.create(new ObservableOnSubscribe<List<HabitListVO>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HabitListVO>> emitter) throws Throwable {
                List<HabitListVO> data = new ArrayList<>();
                Collections.addAll(
                        data,
                        new HabitListVO(null, true, HabitCategory.STUDY.getName(), HabitCategory.STUDY.getEnName()),
                        create("\u770B\u6559\u7A0B",R.mipmap.ic_habit_kanjiaocheng),
                        create("\u770B\u8D44\u6599",R.mipmap.ic_habit_kanziliao),
                        create("\u6D4F\u89C8\u65B0\u95FB",R.mipmap.ic_habit_liulanxinwen),
                        create("\u6536\u90AE\u4EF6",R.mipmap.ic_habit_shouyoujian),
                        create("\u505A\u8BA1\u5212",R.mipmap.ic_habit_zuojihua)
                );
                emitter.onNext(data);
            }
        });
    }

    /**
     * Same pattern for health. The items are built into locals first, so one can be logged before
     * the list is assembled.
     */
    private  Observable<List<HabitListVO>> readHealthData() {
        return Observable.create(new ObservableOnSubscribe<List<HabitListVO>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HabitListVO>> emitter) throws Throwable {
                List<HabitListVO> data = new ArrayList<>();
                HabitListVO habitListVO = new HabitListVO(null, true, HabitCategory.HEALTH.getName(), HabitCategory.HEALTH.getEnName());
                HabitListVO cexinlv = create("\u6D4B\u5FC3\u7387",R.mipmap.ic_habit_cexinlv);
                HabitListVO chiyao = create("\u5403\u836F",R.mipmap.ic_habit_chiyao);
                HabitListVO jitiwei = create("\u8BB0\u4F53\u56F4",R.mipmap.ic_habit_jitiwei);
                HabitListVO jitizhong = create("\u8BB0\u4F53\u91CD",R.mipmap.ic_habit_jitizhong);
                HabitListVO jiankangyinshi = create("\u5065\u5EB7\u996E\u98DF",R.mipmap.ic_habit_jiankangyinshi);
                HabitListVO jianshenjihua = create("\u5065\u8EAB\u8BA1\u5212",R.mipmap.ic_habit_jianshenjihua);
                HabitListVO jieyan = create("\u6212\u70DF",R.mipmap.ic_habit_jieyan);
                HabitListVO tijian = create("\u4F53\u68C0",R.mipmap.ic_habit_tijian);
                HabitListVO xishou = create("\u6D17\u624B",R.mipmap.ic_habit_xishou);

                // The logged entity carries the database uid, whether the habit was just inserted
                // or found already stored.
                Log.d(TAG, "subscribe: " + cexinlv.habitEntity);

                Collections.addAll(
                        data,
                        habitListVO, cexinlv, chiyao, jitiwei, jitizhong, jiankangyinshi,
                        jianshenjihua, jieyan, tijian, xishou
                );
                emitter.onNext(data);
            }
        });
    }

    /**
     * Same pattern for sport, with items added one by one; the add order is the display order.
     */
    private  Observable<List<HabitListVO>> readSportData() {
        return Observable.create(new ObservableOnSubscribe<List<HabitListVO>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HabitListVO>> emitter) throws Throwable {
                List<HabitListVO> data = new ArrayList<>();
                HabitListVO habitListVO = new HabitListVO(null, true, HabitCategory.SPORT.getName(), HabitCategory.SPORT.getEnName());
                HabitListVO dalanqiu = create("\u6253\u7BEE\u7403",R.mipmap.ic_habit_dalanqiu);
                HabitListVO dawangqiu = create("\u6253\u7F51\u7403",R.mipmap.ic_habit_dawangqiu);
                HabitListVO gangling = create("\u6760\u94C3",R.mipmap.ic_habit_gangling);
                HabitListVO lianjirou = create("\u7EC3\u808C\u8089",R.mipmap.ic_habit_lianjirou);
                HabitListVO paobu = create("\u8DD1\u6B65",R.mipmap.ic_habit_paobu);
                HabitListVO pingpangqiu = create("\u4E52\u4E53\u7403",R.mipmap.ic_habit_pingpangqiu);
                HabitListVO qixing = create("\u9A91\u884C",R.mipmap.ic_habit_qixing);
                HabitListVO yaling = create("\u54D1\u94C3",R.mipmap.ic_habit_yaling);

                data.add(habitListVO);
                data.add(dalanqiu);
                data.add(dawangqiu);
                data.add(gangling);
                data.add(lianjirou);
                data.add(paobu);
                data.add(pingpangqiu);
                data.add(qixing);
                data.add(yaling);
                emitter.onNext(data);
            }
        });
    }

    /**
     * Same pattern for the life category.
     */
    private  Observable<List<HabitListVO>> readLifeData() {
        return Observable.create(new ObservableOnSubscribe<List<HabitListVO>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HabitListVO>> emitter) throws Throwable {
                List<HabitListVO> data = new ArrayList<>();
                Collections.addAll(
                        data, new HabitListVO(null, true, HabitCategory.LIFE.getName(), HabitCategory.LIFE.getEnName()),
                        create("\u8865\u7EF4C", R.mipmap.ic_habit_buweic),
                        create("\u7406\u53D1", R.mipmap.ic_habit_lifa),
                        create("\u8054\u7CFB\u670B\u53CB",R.mipmap.ic_habit_lianxipengyou),
                        create("\u6BCF\u65E5\u6253\u5361",R.mipmap.ic_habit_meiridaka),
                        create("\u4E0B\u5348\u8336",R.mipmap.ic_habit_xiawucha),
                        create("\u4F11\u606F",R.mipmap.ic_habit_xiuxi)
                );
                emitter.onNext(data);
            }
        });
    }

    /**
     * Unlike the fixed groups, this list comes from the database: the custom header followed by
     * one item per entity returned by queryCustomize.
     */
    private  Observable<List<HabitListVO>> readCustomData() {
        // Observable.just evaluates DateTime.now() when readCustomData is called, which is when
        // readData assembles the zip, not when it is subscribed. A resubscribed stream therefore
        // reuses that timestamp.
        return Observable.just(DateTime.now().getMillis())
                .map(new Function<Long, List<HabitEntity>>() {
                    @Override
                    public List<HabitEntity> apply(Long time) throws Throwable {
                        // Runs on an IO thread because of the subscribeOn below. The query
                        // receives the captured epoch-millisecond time.
                        List<HabitEntity> result = mHabitDao.queryCustomize(time);
                        Log.d(TAG, "apply: " + result);
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new Function<List<HabitEntity>, List<HabitListVO>>() {
                    @Override
                    public List<HabitListVO> apply(List<HabitEntity> habitEntities) throws Throwable {
                        List<HabitListVO> data = new ArrayList<>();
                        // If the query returns an empty list, the group still shows its header on
                        // its own.
                        data.add(new HabitListVO(null, true, HabitCategory.CUSTOMIZE.getName(), HabitCategory.CUSTOMIZE.getEnName()));
                        for (HabitEntity entity : habitEntities) {
                            // Custom items reuse the stored entity as is and carry empty-string
                            // names. Built-in items from create pass null instead.
                            data.add(new HabitListVO(entity, false, "", ""));
                        }
                        return data;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Builds a default built-in habit and returns it as a non-header item, reusing the stored row
     * when one already exists. It must run off the main thread, since it queries and may insert.
     * Example: the first readData inserts every built-in habit and keeps each new uid. Later reads
     * find those rows and return the stored entities instead.
     */
    private HabitListVO create(String name, int iconRes) {
        // Fixed expiry date applied to each newly built habit below.
        DateTime dt = new DateTime(2077, 12, 31, 0, 0, 0);

        HabitEntity habitEntity = new HabitEntity();
        habitEntity.name = name;
        habitEntity.iconRes = iconRes;
        habitEntity.createTime = System.currentTimeMillis();
        habitEntity.expireTime = -1;
        // Defaults: repeats by day, selected on all seven weekdays, pops after check-in, loop of
        // 1.
        habitEntity.byDay = true;
        habitEntity.info = new HabitEntity.WeekDaySelectedInfo();
        habitEntity.isCustomize = false;

        HabitEntity.WeekDaySelectedInfo weekDaySelectedInfo = new HabitEntity.WeekDaySelectedInfo();
        weekDaySelectedInfo.monSelected = true;
        weekDaySelectedInfo.tueSelected = true;
        weekDaySelectedInfo.wedSelected = true;
        weekDaySelectedInfo.thuSelected = true;
        weekDaySelectedInfo.friSelected = true;
        weekDaySelectedInfo.satSelected = true;
        weekDaySelectedInfo.sunSelected = true;
        habitEntity.info = weekDaySelectedInfo;
        // This expiry from the fixed date replaces the -1 set earlier.
        habitEntity.expireTime = dt.getMillis();
        habitEntity.popAfterCheck = true;
        habitEntity.loop = 1;

        // 查数据库里是否添加过，如果有就不给重复添加
        HabitEntity queryDB = mHabitDao.query(habitEntity.name, habitEntity.iconRes, false);
        Log.d(TAG, "create: 查询db: " + queryDB);
        // For a new row, the id returned by insert becomes uid, so later updates address this row.
        // For a found row, the stored entity replaces the fresh one entirely, so the defaults
        // above, createTime included, apply only on first insert.
        if (queryDB == null)    habitEntity.uid = mHabitDao.insert(habitEntity);
        else                    habitEntity = queryDB;
        return new HabitListVO(habitEntity, false, null, null);
    }

    /**
     * Writes the entity on an IO thread and emits the integer the DAO update returns on the
     * Android main thread, so observers may touch UI state directly.
     */
    public Observable<Integer> update(HabitEntity habitEntity) {
        return Observable.just(habitEntity)
                .map(new Function<HabitEntity, Integer>() {
                    @Override
                    public Integer apply(HabitEntity habitEntity) throws Throwable {
                        return mHabitDao.update(habitEntity);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
