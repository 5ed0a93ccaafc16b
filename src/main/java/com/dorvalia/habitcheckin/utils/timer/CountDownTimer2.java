/*
 * Counts down on the main looper. start fixes an end moment on the elapsed-realtime clock and
 * posts one Runnable, which reports the time left through onTick and reposts itself until that
 * moment passes, then calls onFinish. pause stores the remainder and removes the pending post, and
 * resume sets a new end moment from that remainder. The flags and the end moment are plain fields
 * shared by the public methods and the Runnable, which runs on the main thread.
 */
package com.dorvalia.habitcheckin.utils.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Like android.os.CountDownTimer (ticks on the main thread), plus pause/resume that carry on from
 * the remaining time. No ticks after cancel; onFinish runs once.
 */
public abstract class CountDownTimer2 {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * End moment on SystemClock.elapsedRealtime, which keeps counting through deep sleep; start
     * and resume both reset it.
     */
    private long mStopTimeInFuture;
    /**
     * Written only by pause and read only by resume to rebuild mStopTimeInFuture.
     */
    private long mMillisRemaining;
    private boolean mPaused;
    private boolean mCancelled;
    private boolean mFinished;

    /**
     * Each run stops on a flag, finishes once the end has passed, or ticks and reposts. With a
     * 1000 ms interval, an onTick taking 300 ms gives a delay of 700, and one taking 2300 ms gives
     * -1300, which is raised by whole intervals to 700, so overrun beats are skipped rather than
     * bunched. With 400 ms left and a 50 ms tick, the last delay is 350.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Catches a run posted after pause or cancel, as happens when onTick itself calls
            // them: the repost at the end of this run still goes out.
            if (mPaused || mCancelled) {
                return;
            }
            long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                mFinished = true;
                onFinish();
                return;
            }
            long tickStart = SystemClock.elapsedRealtime();
            onTick(millisLeft);
            long tickDuration = SystemClock.elapsedRealtime() - tickStart;
            long delay;
            if (millisLeft < mCountdownInterval) {
                // The last tick: wait for the end.
                delay = Math.max(0, millisLeft - tickDuration);
            } else {
                // Keeps ticks on the interval even when onTick takes time.
                delay = mCountdownInterval - tickDuration;
                while (delay < 0) delay += mCountdownInterval;
            }
            mHandler.postDelayed(this, delay);
        }
    };

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Restarts from the full length even when running or paused. Removing the pending tick first
     * keeps a single chain of posts alive, and posting instead of running means onTick never fires
     * inside start.
     */
    public final CountDownTimer2 start() {
        mPaused = false;
        mCancelled = false;
        mFinished = false;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
        return this;
    }

    /**
     * Ignored once paused, cancelled or finished, so a second pause can't overwrite the stored
     * remainder.
     */
    public final void pause() {
        if (mPaused || mCancelled || mFinished) {
            return;
        }
        mPaused = true;
        mMillisRemaining = mStopTimeInFuture - SystemClock.elapsedRealtime();
        mHandler.removeCallbacks(mTick);
    }

    /**
     * The new end moment is now plus the stored remainder, so time spent paused is not counted.
     */
    public final void resume() {
        if (!mPaused || mCancelled) {
            return;
        }
        mPaused = false;
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisRemaining;
        mHandler.post(mTick);
    }

    /**
     * Sets the flag as well as removing callbacks, so a repost made from inside onTick also stops
     * at the flag check.
     */
    public final void cancel() {
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
    }

    public boolean cancelled() {
        return mCancelled;
    }
}
