/*
 * Keeps at most one rotation animator and replaces it when start is called for another view. Each
 * animator turns its view a full 360° every 3 s, without end.
 */
package lib.framework.common.anim

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/** Turns the music button round while the background music plays. */
open class MusicIconAnimator {
    var animator: ObjectAnimator? = null

    fun start(view: View) {
        val current = animator
        // A second start on the same running view returns early, so the spin doesn't jump back to
        // 0°. A stopped animator or a different view gets a fresh one.
        if (current != null && current.isRunning && current.target === view) {
            return
        }
        current?.cancel()
        animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).apply {
            duration = 3000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }
}
