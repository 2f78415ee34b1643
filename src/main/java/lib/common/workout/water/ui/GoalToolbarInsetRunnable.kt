package lib.common.workout.water.ui

import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.lanredor.fragment.WaterTrackerGoalFragment

/** Moves the goal page's toolbar below the status bar (the page draws under it). */
class GoalToolbarInsetRunnable(
    private val fragment: WaterTrackerGoalFragment,
    private val statusHeight: Int
) : Runnable {
    override fun run() {
        val toolbar = fragment.view?.findViewById<Toolbar>(R.id.unlock_toolbar) ?: return
        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = statusHeight
        toolbar.layoutParams = params
    }
}
