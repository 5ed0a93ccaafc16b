/*
 * Shows today's habit check-in list and handles taps on each item's check button. Below the daily
 * limit a tap increments checkCnt and saves; at the limit it offers to cancel, which zeroes the
 * count, saves and then deletes the record. Saves go through MainCheckInVM's LiveData to weakly
 * held observers. These play a sound, show a progress toast, open a diary popup on completion and
 * publish the entity to MainSharedVM for the other tabs. Every resume checks whether today's data
 * has been generated and resubscribes. The list headers show the date and weekday and either an
 * add-habit prompt or a placeholder.
 */
package com.dorvalia.habitcheckin.pages.mainCheckIn;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.base.BaseFragment;
import com.dorvalia.habitcheckin.orm.entity.CheckInEntity;
import com.dorvalia.habitcheckin.pages.habitList.HabitListActivity;
import com.dorvalia.habitcheckin.pages.main.MainSharedVM;
import com.dorvalia.habitcheckin.pages.mainCheckIn.adapter.MainCheckInAdapter;
import com.dorvalia.habitcheckin.sp.SPManager;
import com.dorvalia.habitcheckin.utils.datetime.MyTimeUtils;
import com.dorvalia.habitcheckin.widgets.dialog.CancelCheckInDialog;
import com.dorvalia.habitcheckin.widgets.dialog.DiaryDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * 首页-打卡
 */
public class MainCheckInFragment extends BaseFragment {

    private static final String TAG = "MainCheckInFragment";

    private RecyclerView mRecyclerView;
    private MainCheckInAdapter mAdapter;
    private ImageView mIvCurvedArrow;
    private TextView mTvWeek;
    private TextView mTvDate;

    /**
     * Holds the most recently created MediaPlayer; playNoticeSound replaces it each time a sound
     * plays.
     */
    MediaPlayer player;

    private UpdateObserver mUpdateObserver;
    private DataObserver mDataObserver;
    private DeleteObserver mDeleteObserver;

    private MainCheckInVM mViewModel;
    private MainSharedVM mSharedVM;


    /**
     * The arguments bundle is empty, so the fragment needs no input to be built.
     */
    public static MainCheckInFragment newInstance() {
        Bundle args = new Bundle();
        MainCheckInFragment fragment = new MainCheckInFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_main_checkin, container, false);
        // initViews must run before initData because initHeader, reached from initData, adds
        // header views to mAdapter.
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 校验数据是否为今日的，不是的话生成今日的打卡数据
        checkDataValid();
        subscribeData();

        refreshDate();
    }


    @Override
    public void initViews(View view) {
        mIvCurvedArrow = view.findViewById(R.id.iv_fmc_carrow);
        mRecyclerView = view.findViewById(R.id.rv_fmc);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mAdapter = new MainCheckInAdapter();
        // Only the check icon is registered for child clicks, so taps elsewhere on a row are not
        // handled here.
        mAdapter.addChildClickViewIds(R.id.iv_imc_check);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    // 打卡
                    case R.id.iv_imc_check:
                        // The position indexes getData(), which holds only the check-in entries
                        // and not the header rows.
                        CheckInEntity checkInEntity = (CheckInEntity) adapter.getData().get(position);
                        handleItemClick(checkInEntity);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Created directly by the factory rather than through a ViewModelProvider store, so this
        // instance belongs only to this fragment object and is not kept across recreation.
        mViewModel = new ViewModelProvider.NewInstanceFactory().create(MainCheckInVM.class);
        // Scoped to the activity, so every fragment that fetches MainSharedVM this way from
        // MainActivity gets the same instance.
        mSharedVM = new ViewModelProvider(getActivity(), new ViewModelProvider.NewInstanceFactory()).get(MainSharedVM.class);

        mDataObserver = new DataObserver(this);
        mUpdateObserver = new UpdateObserver(this);
        mDeleteObserver = new DeleteObserver(this);

        initHeader();
    }

    @Override
    public void initImmersionBar() {

    }


    private void initHeader() {
        View headerAdd = LayoutInflater.from(getActivity()).inflate(R.layout.header_main_checkin_add, mRecyclerView, false);
        RelativeLayout rlAdd = headerAdd.findViewById(R.id.rl_hmc_add);
        rlAdd.setOnClickListener(v -> {
            onClickAddHabit(headerAdd);
        });


        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_main_checkin, mRecyclerView, false);
        ImageView ivAdd = header.findViewById(R.id.iv_hmc_add);
        TextView tvWeek = header.findViewById(R.id.tv_hmc_week);
        TextView tvDate = header.findViewById(R.id.tv_hmc_date);

        // The date text is computed once here; refreshDate keeps it current on resume through
        // mTvWeek and mTvDate.
        String week = MyTimeUtils.INSTANCE.getWeekZH();
        String date = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy年MM月dd日");
        tvWeek.setText(week);
        tvDate.setText(date);

        mTvDate = tvDate;
        mTvWeek = tvWeek;

        ivAdd.setOnClickListener(v -> {
            onClickAddHabit(headerAdd);
        });

        // The date header always sits at index 0, and index 1 holds either the add prompt or the
        // placeholder.
        mAdapter.addHeaderView(header, 0);

        // Once the stored flag says habits were added manually, the add prompt and its arrow are
        // skipped and a placeholder takes slot 1.
        if (SPManager.INSTANCE.getAddHabitManually()) {
            addPlaceHolderHeader();
            mIvCurvedArrow.setVisibility(View.GONE);
        } else {
            mAdapter.addHeaderView(headerAdd, 1);
            mIvCurvedArrow.setVisibility(View.VISIBLE);
        }
    }

    private void onClickAddHabit(View headerAdd) {
        HabitListActivity.actionStart(getActivity());

        // The header swap runs 1000 ms after the habit list is opened, on the main thread, because
        // it changes views.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Removing the add prompt leaves only the date header, which is the
                        // condition addPlaceHolderHeader checks before inserting.
                        mAdapter.removeHeaderView(headerAdd);
                        mIvCurvedArrow.setVisibility(View.GONE);
                        Log.d(TAG, "onNext: " + mAdapter.getHeaderLayoutCount());
                        addPlaceHolderHeader();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void addPlaceHolderHeader() {
        View placeHolder = LayoutInflater.from(getActivity()).inflate(R.layout.header_main_checkin_placeholder, mRecyclerView, false);
        // Inserts only when the header layout holds exactly one child, so repeated calls never
        // stack placeholders: with just the date header the count is 1 and a placeholder is added,
        // making it 2, and a second call sees 2 and does nothing.
        if (mAdapter.getHeaderLayout().getChildCount() == 1) {
            mAdapter.addHeaderView(placeHolder, 1);
        }
    }

    private void subscribeData() {
        mViewModel.getTodayCheckList().observe(this, mDataObserver);
    }


    private void update(CheckInEntity checkInEntity) {
        // Every save reports back through the one shared mUpdateObserver, which decides on the
        // sound, toast and diary popup.
        mViewModel.updateCheckInEntity(checkInEntity).observe(this, mUpdateObserver);
    }

    private void delete(CheckInEntity checkInEntity) {
        mViewModel.delete(checkInEntity).observe(this, mDeleteObserver);
    }

    private void updateDiary(CheckInEntity checkInEntity) {
        // Saves the diary text without an observer, so none of the sound, toast or popup logic
        // runs for it.
        mViewModel.update(checkInEntity);
    }

    private void handleItemClick(CheckInEntity checkInEntity) {
        // 每日限制打卡次数类型的，达限制次数之后不可再打卡, 只能取消打卡
        if (checkInEntity.totalCnt == checkInEntity.checkCnt) {
            CancelCheckInDialog dialog = CancelCheckInDialog.newInstance("取消打卡?", checkInEntity.name,
                    "今日已完成, 确认取消吗?", new CancelCheckInDialog.ButtonClickListener() {
                        @Override
                        public void onClickPositive(CancelCheckInDialog dialog) {
                            dialog.dismiss();

                            // 取消打卡
                            checkInEntity.checkTime = 0;
                            checkInEntity.checkCnt = 0;

                            // UpdateObserver receives the zeroed entity first. For totalCnt 1 it
                            // neither plays a sound nor opens the diary; for totalCnt above 1 it
                            // takes the partial-progress branch and shows 0/total. Deleting
                            // afterwards triggers DeleteObserver.
                            update(checkInEntity);

                            delete(checkInEntity);

                            umFunc("quxiaodaka", "quxiaodaka");
                        }

                        @Override
                        public void onClickNegative(CancelCheckInDialog dialog) {
                            dialog.dismiss();
                        }
                    });
            dialog.show(getActivity().getSupportFragmentManager(), "cancelcheckin");
        } else {
            // The in-place increment also changes the object held in the adapter's list, which
            // UpdateObserver later redraws.
            ++checkInEntity.checkCnt;
            checkInEntity.checkTime = System.currentTimeMillis();

            update(checkInEntity);

            umFunc("dakachenggong", "dakachenggong");
        }
    }

    /**
     * 删除成功后 校验打卡数据并重新订阅
     */

    private static class DeleteObserver implements androidx.lifecycle.Observer<Integer> {

        /**
         * The fragment is held through a WeakReference, so this observer object does not itself
         * keep the fragment reachable.
         */
        private WeakReference<MainCheckInFragment> mReference;

        public DeleteObserver(MainCheckInFragment fragment) {
            this.mReference = new WeakReference<>(fragment);
        }

        @Override
        public void onChanged(Integer integer) {

            // 延时500ms后再校验并订阅数据
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mReference.get().checkDataValid();
                    mReference.get().subscribeData();
                }
            }, 500);
        }
    }

    /**
     * 更新数据observer: 播放提示音，全部打卡完成时弹出日记弹框
     */
    private static class UpdateObserver implements androidx.lifecycle.Observer<MainCheckInVM.CheckInEntityWrapperBO> {

        private WeakReference<MainCheckInFragment> reference;

        public UpdateObserver(MainCheckInFragment fragment) {
            this.reference = new WeakReference<>(fragment);
        }

        @Override
        public void onChanged(MainCheckInVM.CheckInEntityWrapperBO checkInEntityWrapperBO) {
            // The wrapper also carries popAfterCheck, which decides below whether a completed
            // check-in opens the diary popup.
            CheckInEntity checkInEntity = checkInEntityWrapperBO.getCheckInEntity();
            Log.d(TAG, "handleItemClick: 更新成功: " + checkInEntity);

            // SP中用户是否允许打卡成功提示音
            boolean checkNoticeSound = SPManager.INSTANCE.getCheckNoticeSound();

            // Partial progress applies only to habits with totalCnt above 1 that are still short
            // of it; for example checkCnt 2 of 3 plays the sound if enabled and toasts 2/3.
            // Single-count habits and completed ones take the else branch.
            if (checkInEntity.totalCnt > 1 && checkInEntity.checkCnt < checkInEntity.totalCnt) {
                // 部分打卡次数增加提示音
                if (checkNoticeSound) {
                    reference.get().playNoticeSound();
                }

                reference.get().umFunc("gengxinchenggong", "gengxinchenggong");

                ToastUtils.showLong("更新成功: " + checkInEntity.name + " " + checkInEntity.checkCnt + "/" + checkInEntity.totalCnt);
            } else {
                // 达成
                if (checkInEntity.checkCnt > 0 && checkNoticeSound) {
                    reference.get().playNoticeSound();
                }

                // 全部打卡完成 弹出日记弹框
                if (checkInEntity.totalCnt == checkInEntity.checkCnt && checkInEntityWrapperBO.popAfterCheck) {
                    // 弹日记弹框
                    new DiaryDialog(reference.get().getActivity(), checkInEntity, new DiaryDialog.UpdateListener() {
                        @Override
                        public void onUpdate(CheckInEntity checkInEntity) {
                            Log.d(TAG, "onUpdate: 收到更新diary: " + checkInEntity.diary);
                            reference.get().updateDiary(checkInEntity);

                            // 更新日记页
                            reference.get().mSharedVM.checkIn(checkInEntity);
                        }
                    }).showPopupWindow();
                }
            }

            // Every update is published to the shared ViewModel, whichever branch ran above.
            reference.get().mSharedVM.checkIn(checkInEntity);

            // A full redraw is needed because the entity was changed in place, not replaced in the
            // adapter's list.
            reference.get().mAdapter.notifyDataSetChanged();
        }
    }

    private static class DataObserver implements androidx.lifecycle.Observer<List<CheckInEntity>> {
        private WeakReference<MainCheckInFragment> reference;

        public DataObserver(MainCheckInFragment fragment) {
            this.reference = new WeakReference<>(fragment);
        }

        @Override
        public void onChanged(List<CheckInEntity> checkInEntityList) {
            // setList replaces the adapter's whole data set with the list emitted by the
            // ViewModel.
            reference.get().mAdapter.setList(checkInEntityList);
        }
    }

    /**
     * 校验计划数据是否有效: 有效-今日的数据; 无效-昨日的数据或空 => 生成今日
     */
    private void checkDataValid() {
        // Compares the last generation time with now in whole days.
        long lastCheckInGenerateTime = SPManager.INSTANCE.getLastCheckInGenerateTime();

        DateTime lastCheckInDateTime = new DateTime(lastCheckInGenerateTime);
        DateTime now = DateTime.now();

        // Days.daysBetween counts complete days between the two instants; for example, 20:00 one
        // day to 21:00 the next gives 1. Any nonzero result leads to generation, including a
        // negative one when the stored time lies in the future.
        Days daysBetween = Days.daysBetween(lastCheckInDateTime, now);
        int days = daysBetween.getDays();

        // 同一天内无需生成
        Log.d(TAG, "checkDataValid: daysBetween: " + days);
        if (days == 0) {
            return;
        }

        // Because doOnSubscribe sits upstream of subscribeOn(Schedulers.io()), generation and the
        // toast are started on an io thread when the timer is subscribed. Five seconds later,
        // onNext resubscribes the list on the main thread.
        Observable.timer(5000, TimeUnit.MILLISECONDS)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        // 生成今日的打卡列表
                        BaseApp.getAppViewModel().generateTodayCheckIn();

                        // showTips
                        ToastUtils.showLong("正在生成今日打卡数据...");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        subscribeData();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 播放提示音
    private void playNoticeSound() {
        // Plays click.mp3 from the app's assets on a new MediaPlayer. Preparation runs
        // asynchronously, playback starts in the prepared callback, and the player is released
        // when playback completes.
        AssetManager assets = getActivity().getAssets();
        try {
            AssetFileDescriptor assetFileDescriptor = assets.openFd("click.mp3");
            player = new MediaPlayer();
            player.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // The player holds its own copy of the descriptor.
            assetFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        player.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.start();
        });
        // Each sound has its own player, released once it has played.
        player.setOnCompletionListener(mediaPlayer -> mediaPlayer.release());
        player.prepareAsync();
    }

    /**
     * Keeps the header's weekday and date current on each resume, since initHeader set them only
     * once; the null checks cover a call made before the header views exist.
     */
    private void refreshDate() {
        if (mTvWeek != null) {
            String week = MyTimeUtils.INSTANCE.getWeekZH();
            mTvWeek.setText(week);
        }

        if (mTvDate != null) {
            String date = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy年MM月dd日");
            mTvDate.setText(date);
        }
    }


}
