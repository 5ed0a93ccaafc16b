/*
 * Checks under Robolectric that the ad screens give up cleanly when no ad is served. The fetch
 * screen finishes on its own, the full-screen video call reports one error to its listener and no
 * close, and the feed call returns false when there is no network.
 */
package com.dorvalia.habitcheckin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.ImageView;

import com.dorvalia.habitcheckin.ad.AdvertManager;
import com.dorvalia.habitcheckin.pages.fetch.FetchADActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The ad screens and calls on the ad stand-ins, whose ads never fill. */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    @Test
    public void failedLoadsCloseTheScreenAndReachTheListener() {
        // After setup and one idle of the main looper, the fetch screen is already finishing, with
        // no ad to wait for.
        FetchADActivity screen = Robolectric.buildActivity(FetchADActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());

        List<String> heard = new ArrayList<>();
        AdvertManager ads = AdvertManager.Companion.getInstance();
        // The call itself returns true, and the failure arrives later through onError.
        assertTrue(ads.showFullVideoTT(screen, "pos", 1, false, new AdvertManager.FullVideoListener() {
            @Override
            public void onError(int code, String msg) {
                heard.add(msg);
            }

            @Override
            public void onClose() {
                heard.add("close");
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSkip() {
            }
        }));
        ShadowLooper.idleMainLooper();
        // Only the error message is heard, so onClose is not called after a failed load.
        assertEquals(List.of("no ad"), heard);

        // Offline no feed load is issued.
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ImageView icon = new ImageView(screen);
        // With a null active network, showNativeTT returns false.
        assertFalse(ads.showNativeTT(screen, "app", "pos", 1, icon, null, () -> heard.add("click")));
    }
}
