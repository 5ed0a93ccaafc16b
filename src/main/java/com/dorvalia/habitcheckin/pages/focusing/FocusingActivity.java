/*
 * Runs one focus session full screen, either counting down from a set number of minutes or
 * counting up from zero, with a live clock beside it. onCreate reads the minutes and the direction
 * from the launching intent, starts the matching timer and the clock, and asks FocusingVM to
 * record the start time. The pause, resume and cancel buttons swap their visibility and act on
 * whichever timer is running. Cancel, or the countdown reaching its end, hands the elapsed seconds
 * from FocusProgressView to the view model, which saves the result. When the view model reports
 * the save, the activity opens FocusResultActivity with the entity and closes itself.
 */
package com.dorvalia.habitcheckin.pages.focusing;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.base.BaseActivity;
import com.dorvalia.habitcheckin.pages.focusResult.FocusResultActivity;
import com.dorvalia.habitcheckin.utils.datetime.MyTimeUtils;
import com.dorvalia.habitcheckin.utils.timer.CountDownTimer2;
import com.dorvalia.habitcheckin.widgets.FocusProgressView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class FocusingActivity extends BaseActivity {
    private static final String TAG = "FocusingActivity";
    /**
     * Intent extra keys shared by actionStart and initData; if only one side is changed, initData
     * falls back to a 25-minute countdown.
     */
    private static final String KEY_MINUTES = "key_minutes";
    private static final String KEY_IS_FORWARD = "key_is_forward";
    private TextView mTvTime,mTvDate,mTvWeek;
    private FocusProgressView mProgressView;
    private AppCompatButton mBtnPause,mBtnResume,mBtnCancel;
    private ImageView mIvMusic;

    private int mMinutes;
    private boolean mIsForward;
    /**
     * Set true on the first pause and never cleared afterwards, so it tells stopCountDown whether
     * the session was paused at any point.
     */
    private boolean isPaused = false;
    /**
     * Used in countdown mode only; in forward mode it stays null, which onBackPressed treats as no
     * running timer.
     */
    private CountDownTimer2 mTimer;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Holds the forward timer's subscription so pause can dispose it; each resume replaces it with
     * a new one.
     */
    private Disposable mForwardDisposable;
    /**
     * Seconds counted up in forward mode; it keeps its value across pause and resume, so a resumed
     * session continues from the same count.
     */
    private Long mPassedTime = 0L;

    private FocusingVM mViewModel;

    /**
     * Starts this screen with the session length in minutes and whether to count up (true) or down
     * (false).
     */
    public static void actionStart(Context context, int minutes, boolean isForward) {
        Intent intent = new Intent(context, FocusingActivity.class);
        intent.putExtra(KEY_MINUTES, minutes);
        intent.putExtra(KEY_IS_FORWARD, isForward);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_focusing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops the interval streams, which would otherwise keep updating the views
        // of a destroyed activity.
        super.onDestroy();
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed())
            mCompositeDisposable.dispose();
        if (mForwardDisposable != null)
            mForwardDisposable.dispose();
        if (mTimer != null)
            mTimer.cancel();
        if (player!=null)
            player.release();
    }



    @Override
    protected void onResume() {
        super.onResume();
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //隐藏状态栏等系统UI
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    @Override
    protected void initViews() {
        mTvTime = findViewById(R.id.tv_af_time);
        mTvDate = findViewById(R.id.tv_af_date);
        mTvWeek = findViewById(R.id.tv_af_week);
        mProgressView = findViewById(R.id.fpv_af);
        mBtnPause = findViewById(R.id.btn_af_pause);
        mBtnResume = findViewById(R.id.btn_af_resume);
        mBtnCancel = findViewById(R.id.btn_af_cancel);
        mIvMusic = findViewById(R.id.iv_af_music);
    }

    @Override
    protected void initData() {
        // Missing extras default to a 25-minute countdown.
        mMinutes = getIntent().getIntExtra(KEY_MINUTES,25);
        mIsForward = getIntent().getBooleanExtra(KEY_IS_FORWARD,false);
        Log.d(TAG, "initData: minutes: "+mMinutes+" forward: "+mIsForward);
        // NewInstanceFactory.create simply constructs a new FocusingVM rather than one stored for
        // this activity, so the started entity is not kept if the activity is recreated.
        mViewModel = new ViewModelProvider.NewInstanceFactory().create(FocusingVM.class);
        mCompositeDisposable = new CompositeDisposable();


        initDateTime();
        if (mIsForward)
            initForwardTimer();
        else
            initCountDown();
        // Records the start timestamp in the view model; this must happen before stopCountDown,
        // which returns without saving if no entity was started.
        startCountDown();
        initClicks();

        // Fires once the result has been written, or with null when the insert failed; the null is
        // passed on unchanged to FocusResultActivity before this screen finishes.
        mViewModel.observeTimerStop().observe(this, entity -> {
            //专注结束
            Log.d(TAG, "initData: "+entity);
            FocusResultActivity.actionStart(this,entity);

            finish();
        });


    }

    private void startCountDown() {
        mViewModel.startCountDown(mIsForward);
    }

    private void initClicks() {
        // Enlarges the music icon's touch area by 30dp converted to pixels; its click handler
        // below does nothing.
        ClickUtils.expandClickArea(mIvMusic, SizeUtils.dp2px(30));
        // Debounced, so a quick double tap runs the handler only once.
        ClickUtils.applySingleDebouncing(mBtnPause,v -> {
            isPaused = true;
            if (mIsForward)
                mForwardDisposable.dispose();
            else if (mTimer!=null) mTimer.pause();
            mBtnResume.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnPause.setVisibility(View.GONE);
            umFunc("ZanTingJiShi","ZanTingJiShi");
        });
        ClickUtils.applySingleDebouncing(mBtnResume,v -> {
            // Forward mode resumes by subscribing a fresh interval, which resets the progress view
            // to zero and then shows mPassedTime on its immediate first tick; it also adds another
            // clock subscription to mCompositeDisposable.
            if (mIsForward){
                initForwardTimer();
                initDateTime();
            }
            else if (mTimer!=null) mTimer.resume();
            mBtnResume.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.GONE);
            mBtnPause.setVisibility(View.VISIBLE);
            umFunc("HuiFuJiShi","HuiFuJiShi");

        });
        ClickUtils.applySingleDebouncing(mBtnCancel,v -> {
            // Only the countdown timer is cancelled here; in both modes stopCountDown saves the
            // session, and the view model's callback then ends the screen.
            if (mTimer!=null) mTimer.cancel();
            mBtnResume.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.GONE);
            mBtnPause.setVisibility(View.VISIBLE);
            umFunc("TingZhiJiShi","TingZhiJiShi");
            stopCountDown();
        });
        ClickUtils.applySingleDebouncing(mIvMusic,v -> {

        } );
    }

    private void stopCountDown() {
        // Passes the elapsed seconds held by the progress view as the session length, plus whether
        // a pause happened, which decides pauseSecs in FocusingVM.
        mViewModel.stopCountDown(mProgressView.getTimingDuration(),isPaused);
    }

    /**
     * Created only when the countdown finishes, and released in onDestroy.
     */
    MediaPlayer player;
    private void initCountDown() {
        // Total length in milliseconds with one-second ticks; for example, 25 minutes gives
        // 25*60*1000 = 1,500,000 ms.
        mTimer = new CountDownTimer2(mMinutes * 60 * 1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Passes the full length and the remaining whole seconds, for example 1500 and
                // 1499 one second in; integer division drops the partial second.
                mProgressView.tick(mMinutes * 60,millisUntilFinished/1000);
            }

            @Override
            public void onFinish() {
                mProgressView.end(0,0);
                // Saving triggers observeTimerStop, which opens the result screen and finishes
                // this one.
                stopCountDown();

                playNoticeSound();
            }
        };
        mTimer.start();
        // The progress view starts with the full length in seconds, which matches the first
        // argument that tick receives.
        mProgressView.start(mMinutes * 60);
    }

    private void initForwardTimer() {
        // Emits at once and then every second; observeOn delivers onNext on the main thread so it
        // can touch views.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Throwable {
                        Log.d(TAG, "accept: doOnSubscribe ");
                        // Runs on every subscription, including each resume, so the view is reset
                        // to a zero start with a full foreground before the ticks arrive.
                        mProgressView.start(0L);
                        mProgressView.setFullFG(true);
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mForwardDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Counts emissions instead of reading the clock; because the first
                        // emission comes immediately, the display reads 1 right after subscribing.
                        mPassedTime += 1;
                        mProgressView.tick(0,mPassedTime);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.d(TAG, "onError: 正计时发生错误: "+e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initDateTime() {
        // Refreshes the time, date and weekday once a second, starting immediately; each
        // subscription goes into mCompositeDisposable so onDestroy can stop it.
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // The pattern "HH:mm" gives 24-hour time, such as 14:05.
                        String timeStr = TimeUtils.millis2String(currentTimeMillis, "HH:mm");
                        String dateStr = TimeUtils.millis2String(currentTimeMillis, "MM月dd日");
                        String weekStr = MyTimeUtils.INSTANCE.getWeekZH();
                        mTvTime.setText(timeStr);
                        mTvDate.setText(dateStr);
                        mTvWeek.setText(weekStr);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void playNoticeSound() {
        AssetManager assets = getAssets();
        try {
            // openFd needs the asset stored uncompressed in the APK; the offset and length pick
            // out the file's bytes within it.
            AssetFileDescriptor afd = assets.openFd("click.mp3");
             player = new MediaPlayer();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor may be closed as soon as setDataSource returns.
            afd.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // prepareAsync returns at once, and playback begins only from the prepared callback.
        player.setOnPreparedListener(mp -> player.start());
        player.prepareAsync();
    }

    @Override
    public void onBackPressed() {
        // 计时进行中不允许返回
        if (mTimer==null || mTimer.cancelled())
            super.onBackPressed();
    }

    private void showResultDialog() {
        
    }
}
