package lib.framework.common

import android.os.SystemClock
import android.view.View

private const val CLICK_INTERVAL_MS = 500L

/**
 * Runs action on click, ignoring further clicks on the same view within half a second.
 */
fun View.clickWithDebounce(action: () -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= CLICK_INTERVAL_MS) {
            lastClick = now
            action()
        }
    }
}
