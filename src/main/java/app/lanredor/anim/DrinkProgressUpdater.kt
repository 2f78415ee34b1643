/*
 * Feeds each Int frame of a ValueAnimator into the view's progress bar, doing nothing while the
 * bar is null.
 */
package app.lanredor.anim

import android.animation.ValueAnimator
import com.zaldadex.workout.lanredor.views.DailyDrinkView

class DrinkProgressUpdater(val view: DailyDrinkView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.progressBar?.progress = animation.animatedValue as Int
    }
}
