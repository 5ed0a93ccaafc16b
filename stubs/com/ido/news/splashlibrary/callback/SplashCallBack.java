// Stand-in for the maker's splash-ad callback, which no registry serves.
package com.ido.news.splashlibrary.callback;

public interface SplashCallBack {
    void onSuccess();

    void onFailed();

    void onShow();

    void onSkip();

    void onClick();
}
