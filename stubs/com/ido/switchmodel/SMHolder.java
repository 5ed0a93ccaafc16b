// Stand-in for the maker's hot-start splash switch, which no registry serves: the hot splash
// only keeps its init arguments; the app's own hot splash lives in BaseApp.
package com.ido.switchmodel;

import android.content.Context;

public final class SMHolder {
    public static final Companion Companion = new Companion();
    private static final SMHolder INSTANCE = new SMHolder();

    private final HotSplash mHotSplash = new HotSplash();

    public HotSplash getHotSplash() {
        return mHotSplash;
    }

    public static final class Companion {
        private Companion() {
        }

        public SMHolder getInstance() {
            return INSTANCE;
        }
    }

    public static final class HotSplash {
        private Context mContext;
        private String mPackageName;
        private String mVersionCode;
        private String mChannel;
        private String mType;

        public void init(Context context, String packageName, String versionCode, String channel, String type) {
            mContext = context;
            mPackageName = packageName;
            mVersionCode = versionCode;
            mChannel = channel;
            mType = type;
        }
    }
}
