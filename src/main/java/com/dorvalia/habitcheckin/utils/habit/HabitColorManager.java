/*
 * Hands out check icons round-robin, keeping the last used index in SPManager. It maps an icon id
 * back to its colour by position in the two parallel arrays.
 */
package com.dorvalia.habitcheckin.utils.habit;

import com.dorvalia.habitcheckin.R;
import com.dorvalia.habitcheckin.sp.SPManager;

/**
 * Check colours for habits: each new habit gets the next of 12 coloured check icons in turn.
 */
public enum HabitColorManager {
    INSTANCE;

    private static final int[] ICONS = {
            R.mipmap.ic_check_color_0, R.mipmap.ic_check_color_1, R.mipmap.ic_check_color_2,
            R.mipmap.ic_check_color_3, R.mipmap.ic_check_color_4, R.mipmap.ic_check_color_5,
            R.mipmap.ic_check_color_6, R.mipmap.ic_check_color_7, R.mipmap.ic_check_color_8,
            R.mipmap.ic_check_color_9, R.mipmap.ic_check_color_10, R.mipmap.ic_check_color_11
    };

    // The colour of each icon above, same order.
    private static final int[] COLORS = {
            0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF7CB342, 0xFF43A047, 0xFF00ACC1,
            0xFF1E88E5, 0xFF3949AB, 0xFF8E24AA, 0xFFD81B60, 0xFF6D4C41, 0xFF546E7A
    };

    /**
     * Same value as the last entry of COLORS.
     */
    private static final int DEFAULT_COLOR = 0xFF546E7A;

    // The stored index starts at 11, so the first habit gets icon 0.
    public int generateIconRes() {
        // From 11 the next index is 12 % 12 = 0. It is saved before returning, so the next call
        // goes on from here.
        int index = (SPManager.INSTANCE.getLastColorIndex() + 1) % ICONS.length;
        SPManager.INSTANCE.setLastColorIndex(index);
        return ICONS[index];
    }

    // Ids not among the icons (rows from older builds) get the default colour.
    public int convertIconToColor(int checkRes) {
        // Linear scan over the 12 ids; COLORS must keep the same length and order as ICONS, or a
        // match returns the wrong colour or throws.
        for (int i = 0; i < ICONS.length; i++) {
            if (ICONS[i] == checkRes) {
                return COLORS[i];
            }
        }
        return DEFAULT_COLOR;
    }
}
