// Stand-in for the maker's package helper, which no registry serves: version code from the
// package manager, channel from the manifest meta-data.
package com.dotools.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getUmengChannel(Context context) {
        return ChannelMgr.getUmengChannel(context);
    }
}
