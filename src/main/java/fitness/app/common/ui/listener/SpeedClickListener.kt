package fitness.app.common.ui.listener

import android.view.View
import app.workout.util.ExerciseUtils
import calvavan.legsworkout.buttandleg.ui.activity.VideoSpeedActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MyReadyFragment

/** The speed button of the ready page: opens the speed screen for the coming exercise; the page gets the speed back. */
class SpeedClickListener(private val fragment: MyReadyFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!fragment.isAdded) {
            return
        }
        VideoSpeedActivity.start(
            fragment, fragment.speedRequestCode, fragment.sharedData.currentAction.actionId,
            ExerciseUtils.isLandscape(fragment)
        )
    }
}
