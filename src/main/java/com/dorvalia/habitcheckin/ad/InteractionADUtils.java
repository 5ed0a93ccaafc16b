/*
 * Enum singleton that turns an interstitial request into a launch of FullVideoActivity over the
 * caller's screen.
 */
package com.dorvalia.habitcheckin.ad;

import android.app.Activity;
import android.content.Intent;

import com.dorvalia.habitcheckin.FullVideoActivity;

public enum InteractionADUtils {
    INSTANCE;

    /**
     * Shows the interstitial: FullVideoActivity loads its own ad ids, so from and adPosId are not
     * passed on.
     */
    public void showHalfInteraction(Activity activity, String from, String adPosId) {
        // No intent flags are set, so FullVideoActivity opens in the caller's task.
        activity.startActivity(new Intent(activity, FullVideoActivity.class));
    }
}
