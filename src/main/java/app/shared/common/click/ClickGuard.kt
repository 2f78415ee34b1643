package app.shared.common.click

import android.os.SystemClock

/**
 * Ignores a click that follows the previous accepted one too closely (double taps opening a screen twice).
 */
object ClickGuard {
    private const val MIN_INTERVAL = 500L

    private var lastClickTime = 0L

    fun canClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_INTERVAL) {
            return false
        }
        lastClickTime = now
        return true
    }
}
