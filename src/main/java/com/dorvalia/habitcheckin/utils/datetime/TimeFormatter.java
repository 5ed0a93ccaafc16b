/*
 * Formats a count of seconds as clock text.
 */
package com.dorvalia.habitcheckin.utils.datetime;

import java.util.Locale;

public class TimeFormatter {

    /**
     * Seconds as clock text: "mm:ss" below one hour, "H:mm:ss" from one hour on. Negatives show
     * as "00:00".
     */
    public static String secToTimeLong(long sec) {
        if (sec < 0) {
            sec = 0;
        }
        // For 3725: hours 1, minutes 125 / 60 = 2, seconds 5, giving "1:02:05"; 59 gives "00:59".
        // Locale.US keeps ASCII digits.
        long hours = sec / 3600;
        long minutes = sec % 3600 / 60;
        long seconds = sec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
