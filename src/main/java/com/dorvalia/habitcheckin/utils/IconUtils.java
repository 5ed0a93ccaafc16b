/*
 * Maps stored icon ids to ones this build can draw, checking the resource type at runtime.
 */
package com.dorvalia.habitcheckin.utils;

import android.content.res.Resources;

import com.blankj.utilcode.util.Utils;
import com.dorvalia.habitcheckin.R;

/**
 * Icons for rows that only stored an int id (no resource name, written before DB version 2).
 */
public class IconUtils {

    /**
     * 0 stays 0 (no icon, e.g. no mood). An id that is an image of this build is passed through;
     * any other id (from an older build) gets the default icon.
     */
    public static int getAppIconId(int res) {
        if (res == 0) {
            return 0;
        }
        try {
            // An unknown id throws NotFoundException; an id of another type, such as a layout or
            // string, also falls through to the default icon.
            String type = Utils.getApp().getResources().getResourceTypeName(res);
            if ("mipmap".equals(type) || "drawable".equals(type)) {
                return res;
            }
        } catch (Resources.NotFoundException e) {
            // not a resource of this build
        }
        return R.mipmap.ic_launcher;
    }
}
