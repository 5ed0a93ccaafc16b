// Stand-in for the maker's Pangle express-ad loader, which no registry serves: ads never fill,
// a load posts onError on the main thread and the container stays empty.
package com.dotools.toutiaolibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import api.ttfeed.Express_API_TT;

public class TT_Express {
    public void LoadTTExpress(Context context, String appId, String codeId, int widthDp, int heightDp, int count,
                              boolean isDebug, ViewGroup container, Express_API_TT.TTExpressListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(-1, "no ad"));
    }
}
