// Stand-in for the maker's remote feature-switch service, which no registry serves: nothing is
// fetched and every switch is off unless a test turns it on with Companion.setKGStatus.
package com.dtbus.ggs;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KGSManager {
    public static final Companion Companion = new Companion();
    private static final Map<String, Boolean> SWITCHES = new ConcurrentHashMap<>();

    private final String mPackageName;
    private final String mChannel;
    private final int mVersionCode;

    public KGSManager(Context context, String packageName, String channel, int versionCode) {
        mPackageName = packageName;
        mChannel = channel;
        mVersionCode = versionCode;
    }

    public void initSwitchState() {
        Log.d("KGSManager", "switches stay local: " + mPackageName + " " + mChannel + " " + mVersionCode);
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean getKGStatus(String key, Context context) {
            return Boolean.TRUE.equals(SWITCHES.get(key));
        }

        public String getFULLSCREEN_VIDEO() {
            return "FULLSCREEN_VIDEO";
        }

        public String getGIFT() {
            return "GIFT";
        }

        // For tests only: the app never calls this, so in the app every switch stays off.
        public void setKGStatus(String key, boolean on) {
            SWITCHES.put(key, on);
        }
    }
}
