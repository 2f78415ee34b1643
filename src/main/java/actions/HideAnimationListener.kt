/*
 * Ends the replace screen once its panel's slide-out animation finishes, with no closing window
 * animation.
 */
package actions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutReplaceActivity

/** The replace screen has slid out: it closes. */
class HideAnimationListener(private val activity: MyWorkoutReplaceActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // Cleared first, so later animations of the same panel do not call this listener again.
        activity.binding.contentLy.animate().setListener(null)
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }
}
