/*
 * When the watched animation ends, schedules ViewRunnable(view, 1) on the main looper to run half
 * a second later, whatever thread delivered the end event.
 */
package app.lanredor.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Handler
import android.os.Looper
import com.zaldadex.workout.lanredor.views.DrinkWaterAnimView
import zalretec.ViewRunnable

class WaveAnimEndListener(val view: DrinkWaterAnimView) : AnimatorListenerAdapter() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onAnimationEnd(animation: Animator) {
        Handler(Looper.getMainLooper()).postDelayed(
            ViewRunnable(view, 1),
            500L
        )
    }
}
