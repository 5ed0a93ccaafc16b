// Stand-in for the maker's Pangle full-screen video loader, which no registry serves: ads never
// fill, a load posts onError on the main thread; onDestroy drops a pending report.
package com.dotools.toutiaolibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import api.ttfullvideo.FullVideo_API_TT;

public class TT_FullVideo {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void LoadTTFullVideo(Activity activity, String appId, String codeId, int count, boolean isDebug,
                                int orientation, FullVideo_API_TT.TTFullVideoListener listener) {
        mHandler.post(() -> listener.onError(-1, "no ad"));
    }

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
