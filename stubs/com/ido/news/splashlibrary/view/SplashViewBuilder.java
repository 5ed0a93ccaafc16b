// Stand-in for the maker's splash-ad builder, which no registry serves: collects the settings
// for a SplashView, whose ad never fills.
package com.ido.news.splashlibrary.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.ido.news.splashlibrary.callback.SplashCallBack;

public class SplashViewBuilder {
    private String mTtNativePosID;
    private SplashCallBack mCallBack;

    public SplashViewBuilder(Activity activity) {
    }

    // No ad ever fills, so the container, app id and full-screen flag have no effect.
    public SplashViewBuilder setViewGroup(ViewGroup viewGroup) {
        return this;
    }

    public SplashViewBuilder setTtAppId(String appId) {
        return this;
    }

    public SplashViewBuilder setTtNativePosID(String posId) {
        mTtNativePosID = posId;
        return this;
    }

    public SplashViewBuilder setIsFullShow(boolean fullShow) {
        return this;
    }

    public SplashViewBuilder setCallBack(SplashCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    public SplashView creat() {
        return new SplashView(mTtNativePosID, mCallBack);
    }
}
