// Stand-in for the maker's Pangle SDK initialiser, which no registry serves: init only records
// success; no SDK is started.
package com.dotools.toutiaolibrary;

import android.content.Context;

public class TTManagerHolder {
    private static volatile boolean sInitSuccess;

    public static void doInit(Context context, String appId, boolean a, boolean b, boolean c, boolean d,
                              boolean e, boolean f) {
        sInitSuccess = true;
    }

    public static boolean getInitSuccess() {
        return sInitSuccess;
    }
}
