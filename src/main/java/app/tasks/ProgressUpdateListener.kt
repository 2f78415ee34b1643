package app.tasks

import android.animation.ValueAnimator
import android.widget.ProgressBar

/**
 * Moves the splash progress bar with the animator; when the bar reaches [endValue] the end action runs (once).
 */
class ProgressUpdateListener(
    private val progressBar: ProgressBar,
    private val endValue: Int,
    private val onEnd: () -> Unit
) : ValueAnimator.AnimatorUpdateListener {

    private var ended = false

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        progressBar.progress = value
        if (value >= endValue && !ended) {
            ended = true
            onEnd()
        }
    }
}
