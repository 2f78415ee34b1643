package legsapp.base.common.action.listener

import android.view.View
import app.workout.util.ExerciseUtils
import calvavan.legsworkout.buttandleg.ui.activity.VideoSpeedActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MyDoActionFragment

/** The speed button of the exercise page: opens the speed screen for the exercise; the page gets the speed back. */
class SpeedClickListener(private val fragment: MyDoActionFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!fragment.isAdded) {
            return
        }
        VideoSpeedActivity.start(
            fragment, fragment.SPEED_REQUEST_CODE, fragment.sharedData.currentAction().actionId,
            ExerciseUtils.isLandscape(fragment)
        )
    }
}
