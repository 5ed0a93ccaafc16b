/*
 * Loads a full-screen video ad through TT_FullVideo as soon as the screen is created, and closes
 * the screen when the ad is closed or reports an error. The ad object is kept in mAD so that
 * onDestroy can release it and so that loadAD never starts a second load.
 */
package com.dorvalia.habitcheckin.pages.fetch;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import api.ttfullvideo.FullVideo_API_TT;

import com.dotools.toutiaolibrary.TT_FullVideo;
import com.dorvalia.habitcheckin.R;

public class FetchADActivity extends AppCompatActivity {
    private static final String TAG = "FetchADActivity";

    /**
     * Null until loadAD runs, and it also serves as the guard against loading twice.
     */
    private TT_FullVideo mAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fetch_ad);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Skipped when loadAD never ran, so destroying the screen before any load cannot throw
        // here.
        if (mAD != null) {
            mAD.onDestroy();
        }
    }

    private void initViews() {
    }

    private void initData() {
        loadAD();
    }

    private void loadAD() {
        if (mAD != null) {
            return;
        }
        mAD = new TT_FullVideo();
        mAD.LoadTTFullVideo(this, "YOUR_TT_APP_ID", "YOUR_TT_FULL_VIDEO_CODE_ID", 1, false, 1, new FullVideo_API_TT.TTFullVideoListener() {
            @Override
            public void onObShow() {
                Log.d(TAG, "onObShow: ");
            }

            @Override
            public void onObVideoBarClick() {
                Log.d(TAG, "onObVideoBarClick: ");
            }

            @Override
            public void onObClose() {
                Log.d(TAG, "onObClose: ");
                // Closing the ad also ends this screen.
                finish();
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete: ");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo: ");
            }

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: code: " + code + " msg: " + message);
                // On error the screen also finishes, after logging the error code and message.
                finish();
            }
        });
    }
}
