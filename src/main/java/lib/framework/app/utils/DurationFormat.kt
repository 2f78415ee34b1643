package lib.framework.app.utils

import java.util.Locale

/**
 * Seconds as "mm:ss", or "h:mm:ss" from an hour on (the workout's time so far).
 */
fun formatDuration(seconds: Int): String {
    val s = if (seconds < 0) 0 else seconds
    val hours = s / 3600
    val minutes = s % 3600 / 60
    val secs = s % 60
    return if (hours > 0) {
        String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, secs)
    } else {
        String.format(Locale.ENGLISH, "%02d:%02d", minutes, secs)
    }
}
