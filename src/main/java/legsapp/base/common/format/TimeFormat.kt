package legsapp.base.common.format

import java.util.Locale

/**
 * Seconds as "mm:ss" (the exercise countdown).
 */
fun formatTime(seconds: Int): String {
    val s = if (seconds < 0) 0 else seconds
    return String.format(Locale.ENGLISH, "%02d:%02d", s / 60, s % 60)
}
