/*
 * Robolectric tests of the launch path. Each test starts from TestSupport.resetApp, drives
 * activities through controllers, reads the next started intent from the shadow to see where the
 * app went, and advances the paused main-looper clock so countdowns and delays elapse. One test
 * turns on the full-screen-video switch in KGSManager, and tearDown always turns it off so it
 * doesn't carry into the next test.
 */
package com.dorvalia.habitcheckin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.dorvalia.habitcheckin.base.BaseApp;
import com.dorvalia.habitcheckin.pages.main.MainActivity;
import com.dorvalia.habitcheckin.pages.mainCheckIn.MainCheckInFragment;
import com.dorvalia.habitcheckin.pages.mainDays.MainDaysFragment;
import com.dorvalia.habitcheckin.pages.mainDiary.MainDiaryFragment;
import com.dorvalia.habitcheckin.pages.mainFocus.MainFocusFragment;
import com.dorvalia.habitcheckin.pages.mainUser.MainUserFragment;
import com.dorvalia.habitcheckin.pages.splash.SplashActivity;
import com.dorvalia.habitcheckin.sp.SPManager;
import com.dorvalia.habitcheckin.widgets.dialog.WelcomeDialog;
import com.dtbus.ggs.KGSManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The launch: consent, the splash, the half splash, the hot start and MainActivity's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    @After
    public void tearDown() {
        // Being in @After, this runs even when the half-splash test fails.
        KGSManager.Companion.setKGStatus(KGSManager.Companion.getFULLSCREEN_VIDEO(), false);
    }

    /**
     * Pops the next started intent, so each call consumes it; null means nothing was started since
     * the last call.
     */
    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void freshInstallAsksConsentBeforeGoingOn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WelcomeDialog dialog = (WelcomeDialog) splash.getSupportFragmentManager().findFragmentByTag("WelcomeDialog");
        assertTrue(dialog.getDialog().isShowing());
        View root = dialog.requireView();

        root.findViewById(R.id.btn_dw_refuse).performClick();
        // Three seconds of looper time lets any splash delay run out, and refusing must still
        // leave the splash open with nothing started.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(splash.isFinishing());
        assertNull(nextStarted(splash));

        root.findViewById(R.id.btn_dw_agree).performClick();
        // Agreeing without ticking the checkbox only shows a toast and stores no consent.
        assertEquals("请勾选已经阅读相关协议", TestSupport.latestToast());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(SPManager.INSTANCE.getAgreePolicy());
        assertNull(nextStarted(splash));

        // With the box ticked, agree stores consent, dismisses the dialog and moves on to
        // MainActivity.
        root.findViewById(R.id.cb_dw).performClick();
        root.findViewById(R.id.btn_dw_agree).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(SPManager.INSTANCE.getAgreePolicy());
        assertFalse(dialog.isAdded());
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
        assertTrue(splash.isFinishing());

        // The next launch asks nothing and goes on when the splash ad does not fill.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Consent is already stored, so the dialog is not added.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("WelcomeDialog"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), nextStarted(again));
    }

    @Test
    public void bottomBarSwitchesTheFiveTabs() throws Exception {
        SPManager.INSTANCE.setAgreePolicy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pager = main.findViewById(R.id.vp_am);
        int[] items = {R.id.rl_vb_index0, R.id.rl_vb_index1, R.id.rl_vb_index2, R.id.rl_vb_index3, R.id.rl_vb_index4};
        Class<?>[] pages = {MainCheckInFragment.class, MainDiaryFragment.class, MainFocusFragment.class,
                MainDaysFragment.class, MainUserFragment.class};

        // Tabs are visited out of order, so each click jumps to a page that isn't the current
        // one's neighbour. Pages are looked up by "f" plus the position, the tag ViewPager2's
        // FragmentStateAdapter gives its fragments.
        for (int i : new int[]{3, 1, 4, 2, 0}) {
            main.findViewById(items[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(pages[i].isInstance(main.getSupportFragmentManager().findFragmentByTag("f" + i)));
        }
    }

    @Test
    public void halfSplashCountsDownThenShowsTheInterstitialWhichClosesOnAdError() throws Exception {
        SPManager.INSTANCE.setAgreePolicy(true);
        // With the full-screen-video switch on, the splash shows the half splash, with its logo
        // and skip countdown.
        KGSManager.Companion.setKGStatus(KGSManager.Companion.getFULLSCREEN_VIDEO(), true);
        // Only create has run, so the skip label shows its start value of 2.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        TextView skip = splash.findViewById(R.id.splash_skip);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.logo_icon).getVisibility());
        assertEquals("跳过 2", skip.getText().toString());

        // Resuming starts the countdown, and one idle delivers the first tick, taking the label
        // from 2 to 1 without leaving the splash.
        controller.start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("跳过 1", skip.getText().toString());
        assertNull(nextStarted(splash));
        // One more second ends the countdown and opens MainActivity with isShowHalfSplash set.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(toMain.getBooleanExtra("isShowHalfSplash", false));

        // Receiving that extra, MainActivity starts the full-screen video screen at once.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        MainActivity main = mainController.get();
        Intent toAd = shadowOf(main).getNextStartedActivity();
        assertEquals(FullVideoActivity.class.getName(), toAd.getComponent().getClassName());
        ActivityController<FullVideoActivity> ad = Robolectric.buildActivity(FullVideoActivity.class, toAd).create();
        LoadingDialog loading = ad.get().getLoadingDialog();
        // While loading, the dialog shows and BaseApp.isFullVideoIng is set. The ad's load error
        // then hides the dialog and finishes the screen, and destroying the screen clears the
        // flag.
        assertTrue(loading.isShowing());
        assertTrue(BaseApp.isFullVideoIng);
        ad.start().resume();
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
        assertTrue(ad.get().isFinishing());
        ad.pause().stop().destroy();
        assertFalse(BaseApp.isFullVideoIng);

        // A later launch without the half splash reaches the running MainActivity and shows no ad.
        mainController.newIntent(new Intent(main, MainActivity.class));
        assertNull(nextStarted(main));
    }

    /**
     * Sends the activity to the background, lets the given seconds of looper time pass, and brings
     * it back, as a user leaving and returning would.
     */
    private static void awayFor(ActivityController<?> controller, long seconds) {
        controller.pause().stop();
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        controller.restart().resume();
    }

    @Test
    public void comingBackAfterTheFetchAdTimeShowsTheHotSplash() throws Exception {
        SPManager.INSTANCE.setAgreePolicy(true);
        // Sixty seconds is the threshold: 59 seconds away starts nothing, while 60 can start the
        // hot splash.
        SPManager.INSTANCE.setFetchADTime(60);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        awayFor(controller, 59);
        assertNull(nextStarted(main));
        // Time away counts for nothing while a full-screen video is flagged, so 60 seconds still
        // starts nothing.
        BaseApp.isFullVideoIng = true;
        awayFor(controller, 60);
        assertNull(nextStarted(main));
        BaseApp.isFullVideoIng = false;
        // With the flag cleared, the same 60 seconds starts SplashActivity with isIcon false and
        // sets BaseApp.isHotSplashIng.
        awayFor(controller, 60);
        assertTrue(BaseApp.isHotSplashIng);
        Intent hot = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), hot.getComponent().getClassName());
        assertFalse(hot.getBooleanExtra("isIcon", true));

        // The hot splash closes back onto MainActivity without starting another one.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, hot).setup();
        // After three seconds the hot splash is finishing and has started nothing, and destroying
        // it clears BaseApp.isHotSplashIng.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(splash.get().isFinishing());
        assertNull(nextStarted(splash.get()));
        splash.pause().stop().destroy();
        assertFalse(BaseApp.isHotSplashIng);
    }
}
