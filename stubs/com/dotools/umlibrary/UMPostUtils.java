// Stand-in for the maker's Umeng analytics wrapper, which no registry serves: events are only
// written to the log (when debug logging is on); nothing is sent.
// Kotlin calls the static methods directly, Java goes through INSTANCE.
package com.dotools.umlibrary;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class UMPostUtils {
    public static final UMPostUtils INSTANCE = new UMPostUtils();
    private static final String TAG = "UMPostUtils";
    private static volatile boolean sDebug;

    private UMPostUtils() {
    }

    public static void init(Context context, String appKey, String channel) {
        log("init channel=" + channel);
    }

    public static void setDebugLog(boolean debug) {
        sDebug = debug;
    }

    public static void submitPolicyGrant(Context context, boolean granted) {
        log("policy granted=" + granted);
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEventMap(Context context, String eventId, Map<String, String> map) {
        log("event " + eventId + " " + map);
    }

    public static void onActivityResume(Activity activity) {
        log("resume " + activity.getClass().getSimpleName());
    }

    public static void onActivityPause(Activity activity) {
        log("pause " + activity.getClass().getSimpleName());
    }

    private static void log(String msg) {
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }
}
