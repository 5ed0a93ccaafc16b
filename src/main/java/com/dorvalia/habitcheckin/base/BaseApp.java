/*
 * Application entry point: it records itself so the static database and view-model getters work,
 * and starts the third-party SDKs and the ad-fetch job once the policy is agreed. A lifecycle
 * callback counts started activities. When the count climbs back from zero after a long enough
 * absence, it launches SplashActivity as a hot start. The launch is skipped while
 * FullVideoActivity plays or when SplashActivity is itself the activity starting.
 */
package com.dorvalia.habitcheckin.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.blankj.utilcode.util.Utils;
import com.dorvalia.habitcheckin.orm.database.AppDataBase;
import com.dorvalia.habitcheckin.pages.splash.SplashActivity;
import com.dorvalia.habitcheckin.service.fetch_ad_service.FetchADJobService;
import com.dorvalia.habitcheckin.sp.SPManager;
import com.dorvalia.habitcheckin.utils.AppUtils;

public class BaseApp extends Application {

    /** Set while SplashActivity runs as a hot start; SplashActivity then only closes. */
    public static boolean isHotSplashIng = false;
    /** Set while FullVideoActivity shows its ad; no hot start interrupts it. */
    public static boolean isFullVideoIng = false;

    /**
     * Set first in onCreate; getAppDataBase and getAppViewModel read it, so both depend on
     * onCreate having run.
     */
    private static BaseApp sApp;
    /**
     * Created on first request under the class lock in getAppViewModel and kept for the life of
     * the process.
     */
    private static AppViewModel sAppViewModel;

    /**
     * Number of activities between onStart and onStop; 0 means no screen of the app is visible.
     */
    private int mStartedActivities;
    /**
     * elapsedRealtime when the count last reached 0; 0 means there is no pending return to check,
     * as on the first launch.
     */
    private long mBackgroundSince;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        Utils.init(this);
        // Before consent SplashActivity starts the SDKs itself, in the consent callback.
        if (SPManager.INSTANCE.getAgreePolicy()) {
            AppUtils.initThirdSdk(this);
            FetchADJobService.enqueueWork(this, new Intent());
        }
        registerActivityLifecycleCallbacks(new HotSplashCallbacks());
    }

    public static AppDataBase getAppDataBase() {
        return AppDataBase.getInstance(sApp);
    }

    /**
     * synchronized, so two threads never each build their own AppViewModel.
     */
    public static synchronized AppViewModel getAppViewModel() {
        if (sAppViewModel == null) {
            sAppViewModel = new AppViewModel(sApp);
        }
        return sAppViewModel;
    }

    /**
     * Coming back to the foreground after at least the fetch-ad time (seconds) in the background
     * shows SplashActivity as a hot start over the screen the user left.
     */
    private class HotSplashCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            mStartedActivities++;
            // Only the start that lifts the count from 0 to 1 after a recorded stop is a return to
            // the foreground. Moving from one activity to another starts the new one before
            // stopping the old, so the count stays above 0.
            if (mStartedActivities != 1 || mBackgroundSince == 0) {
                return;
            }
            long awayMillis = SystemClock.elapsedRealtime() - mBackgroundSince;
            // Cleared before the checks, so a return that does not qualify is not considered again
            // on later starts.
            mBackgroundSince = 0;
            // Example: a fetch-ad time of 30 gives a 30000 ms threshold, so 45000 ms away
            // qualifies and 20000 ms does not.
            if (awayMillis >= SPManager.INSTANCE.getFetchADTime() * 1000
                    && SPManager.INSTANCE.getAgreePolicy() && !isFullVideoIng
                    && !(activity instanceof SplashActivity)) {
                // Set before startActivity, so the flag is already true when SplashActivity
                // starts.
                isHotSplashIng = true;
                Intent intent = new Intent(activity, SplashActivity.class);
                intent.putExtra("isIcon", false);
                activity.startActivity(intent);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartedActivities--;
            if (mStartedActivities == 0) {
                mBackgroundSince = SystemClock.elapsedRealtime();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
