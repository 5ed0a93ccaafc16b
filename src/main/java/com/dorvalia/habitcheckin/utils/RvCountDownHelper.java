/*
 * Keeps a set of adapter positions and a main-thread Runnable that reposts itself and calls
 * notifyItemChanged on each of them every second. Callers register positions with
 * addPosition2CountDown, startCountDown and stopCountDown post and remove the tick, and destroy
 * also forgets the positions.
 */
package com.dorvalia.habitcheckin.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Redraws the registered rows of an adapter once a second on the main thread, so their countdown
 * text stays current.
 */
public class RvCountDownHelper {

    private static final long INTERVAL = 1000L;

    private final BaseQuickAdapter<?, ?> mAdapter;
    private final Set<Integer> mPositions = new LinkedHashSet<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            int count = mAdapter.getItemCount();
            // A copy: rebinding a row registers its position again.
            for (int position : new ArrayList<>(mPositions)) {
                // Positions past the end after the list shrinks are skipped but kept, so they
                // refresh again if the list grows back.
                if (position < count) {
                    mAdapter.notifyItemChanged(position);
                }
            }
            // Reposting here is what keeps the loop going until stopCountDown removes the
            // callback.
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    // The adapter's notify calls reach the RecyclerView, so it is not kept.
    public RvCountDownHelper(BaseQuickAdapter<?, ?> adapter, RecyclerView recyclerView) {
        mAdapter = adapter;
    }

    // -1 (item not found) is ignored; a position is kept once.
    public void addPosition2CountDown(int position) {
        if (position < 0) {
            return;
        }
        mPositions.add(position);
    }

    // Called on every resume; a running countdown is left as it is.
    public void startCountDown() {
        if (mRunning) {
            return;
        }
        // Without this flag a second start would post mTick twice, and rows would refresh twice a
        // second.
        mRunning = true;
        mHandler.postDelayed(mTick, INTERVAL);
    }

    public void stopCountDown() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public void destroy() {
        stopCountDown();
        mPositions.clear();
    }
}
