// Stand-in for the maker's splash-ad view, which no registry serves: the ad never fills, so
// show() reports onFailed on the main thread and the container stays empty.
package com.ido.news.splashlibrary.view;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ido.news.splashlibrary.callback.SplashCallBack;

public class SplashView {
    private final String mPosId;
    private final SplashCallBack mCallBack;

    SplashView(String posId, SplashCallBack callBack) {
        mPosId = posId;
        mCallBack = callBack;
    }

    public void show() {
        Log.d("SplashView", "no splash ad for " + mPosId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mCallBack != null) {
                mCallBack.onFailed();
            }
        });
    }
}
