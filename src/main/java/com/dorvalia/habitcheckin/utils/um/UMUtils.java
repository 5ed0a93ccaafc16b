/*
 * Posts analytics events through UMPostUtils.INSTANCE and reads a channel value from the app's
 * manifest metadata. getInstance keeps one shared instance but overwrites the static context on
 * every call. As a result, funcNum and pagesNum post with whichever context was passed last, so
 * getInstance must run before either of them.
 */
package com.dorvalia.habitcheckin.utils.um;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dotools.umlibrary.UMPostUtils;

import java.util.HashMap;
import java.util.Map;

public class UMUtils {

    public static class Constants {
        /** 使用次数 */
        public static final String FUNCTION_NUM = "function_num";
        /** 页面次数 */
        public static final String PAGES_NUM = "pages_num";
        /** 进入 */
        public static final String ENTER = "进入";
        /** 点击 */
        public static final String CLICK = "点击";
        /** 开启 */
        public static final String OPEN = "开启";
        /** 关闭 */
        public static final String CLOSE = "关闭";
    }

    private static Context context;
    private static UMUtils um;


    private static HashMap<String, String> map = new HashMap<>();

    /**
     * Each call clears the shared static map and replaces the stored context, even when the
     * instance already exists. Because the method is synchronized, the null check and creation
     * produce a single instance across threads.
     */
    public static synchronized UMUtils getInstance(Context context) {
        map.clear();
        UMUtils.context = context;
        if (um == null) {
            um = new UMUtils();
        }
        return um;
    }


    public void funcNum(Map<String, String> extra) {
        UMPostUtils.INSTANCE.onEventMap(context, Constants.FUNCTION_NUM, extra);
    }

    public void pagesNum(Map<String, String> extra) {
        UMPostUtils.INSTANCE.onEventMap(context, Constants.PAGES_NUM, extra);
    }


    /**
     * Returns the UMENG_CHANNEL metadata as text. An integer value becomes its decimal string, a
     * string is returned as it is, and any other type leaves the empty default. Any exception
     * during the lookup, including absent metadata, is caught and also yields the empty string.
     */
    public static String getUmengChannel(Context context) {
        String channel = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object channelValue = appInfo.metaData.get("UMENG_CHANNEL");
            if (channelValue instanceof Integer) {
                channel = appInfo.metaData.getInt("UMENG_CHANNEL") + "";
            } else if (channelValue instanceof String) {
                channel = appInfo.metaData.getString("UMENG_CHANNEL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }


}
