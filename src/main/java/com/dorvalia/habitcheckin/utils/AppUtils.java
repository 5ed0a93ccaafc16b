/*
 * Reads the app's channel and version name from the package manager and starts the third-party
 * SDKs at app start. initThirdSdk runs the setup in a fixed order: analytics through initUM, a
 * debug-log switch, the hot splash module, the TT manager, then the switch state through
 * initKGSwt. Each SDK gets its channel from a different helper, and getChannel is not used by that
 * path.
 */
package com.dorvalia.habitcheckin.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;
import com.dotools.toutiaolibrary.TTManagerHolder;
import com.dotools.umlibrary.UMPostUtils;
import com.dotools.utils.ChannelMgr;
import com.dotools.utils.PackageUtils;
import com.dtbus.ggs.KGSManager;
import com.ido.switchmodel.SMHolder;
import com.dorvalia.habitcheckin.utils.um.UMUtils;

public class AppUtils {

    /**
     * Reads the UMENG_CHANNEL meta-data entry and falls back to undefine when the entry is absent
     * or the package lookup throws NameNotFoundException.
     */
    public static String getChannel(Context context) {
        String channel = "undefine";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).applicationInfo;
            String tmpChannel = appInfo.metaData.getString("UMENG_CHANNEL");
            if (tmpChannel != null) {
                channel = tmpChannel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }

    // 获取应用版本名
    public static String getVersionName(Context context) {
        // Keeps 0.0 if the package lookup throws NameNotFoundException.
        String versionName = "0.0";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void initThirdSdk(Context app) {
        //友盟
        initUM();
        // Runs after initUM, which turns debug logging off, and keeps it off.
        UMPostUtils.INSTANCE.setDebugLog(false);
        //开屏
        SMHolder.Companion.getInstance()
                .getHotSplash()
                .init(
                    app,
                    app.getPackageName(),
                    PackageUtils.getVersionCode(app) + "",
                    PackageUtils.getUmengChannel(app) + "",
                    "HOT_AD"
                );

        //头条穿山甲
        TTManagerHolder.doInit(
            app,
            "YOUR_TT_APP_ID",
            false,
            false,
            false,
            false,
            false,
            false
        );

        // Runs last, after the splash and TT setup calls have returned.
        initKGSwt(app);
    }


    /**
     * Takes no parameter and uses the global app from Utils.getApp() for both the channel lookup
     * and init.
     */
    public static void initUM() {

        String umengChannel = UMUtils.getUmengChannel(Utils.getApp());
        // The channel comes from UMUtils, not from getChannel in this class.
        UMPostUtils.INSTANCE.init(Utils.getApp(), "YOUR_UMENG_APP_KEY", umengChannel);

        UMPostUtils.INSTANCE.setDebugLog(false);
    }


    /**
     * Builds a new KGSManager on each call and only triggers initSwitchState; the instance is not
     * kept.
     */
    public static void initKGSwt(Context app) {
        new KGSManager(
                app,
                app.getPackageName(),
                ChannelMgr.getUmengChannel(app),
                PackageUtils.getVersionCode(app)
        ).initSwitchState();
    }
}
