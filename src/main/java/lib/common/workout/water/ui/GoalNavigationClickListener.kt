package lib.common.workout.water.ui

import android.view.View
import com.zaldadex.workout.lanredor.fragment.WaterTrackerGoalFragment

/** Toolbar back arrow of the goal page. */
class GoalNavigationClickListener(private val fragment: WaterTrackerGoalFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
    }
}
