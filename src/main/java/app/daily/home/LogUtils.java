/*
 * String joining and logging helpers: reportConcat passes str2 and the joined msg and str1 to
 * Tracker.log, while the throwable variant appends the error message to the caller's builder,
 * changing it, before logging its contents.
 */
package app.daily.home;

import app.track.Tracker;
import app.util2.Logger;

public final class LogUtils {

    public static String concat(String str1, String str2) {
        StringBuilder sb2 = new StringBuilder(str1);
        sb2.append(str2);
        return sb2.toString();
    }

    public static void reportConcat(String msg, String str1, String str2) {
        Tracker.log(str2, concat(msg, str1));
    }

    public static void appendMessageAndLog(Throwable th2, StringBuilder sb2, String str3) {
        sb2.append(th2.getMessage());
        Logger.log(str3, sb2.toString());
    }
}
