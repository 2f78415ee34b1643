/*
 * Formats a duration as zero-padded minutes and seconds: milliseconds are truncated to whole
 * seconds, and negative values show as 00:00.
 */
package util;

import java.util.Locale;

/**
 * Exercise and rest times as "mm:ss".
 */
public class TimeFormatter {

    public static String format(long millis) {
        return formatSeconds((int) (millis / 1000));
    }

    public static String formatSeconds(int seconds) {
        int s = Math.max(seconds, 0);
        // For example 125 seconds gives "02:05"; minutes are not folded into hours, so 6000
        // seconds gives "100:00".
        return String.format(Locale.ENGLISH, "%02d:%02d", s / 60, s % 60);
    }
}
