package unnamed

import android.content.Intent
import android.view.View
import app.core.ui.common.util.CommonUtils
import com.zaldadex.workout.framework.feature.result.WResultHeaderFragment
import dailycard.CardActionListener
import lib.base.app.router.exercise.ExerciseRouter

/**
 * Clicks on the result header: 0 = share (the result screen's own share, else the workout's title as text),
 * 1 = do the workout again (its session starts again and the result screen closes).
 */
class ResultClickListener(private val type: Int, private val fragment: WResultHeaderFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = WResultHeaderFragment.activityOf(fragment)
        when (type) {
            0 -> if (activity is CardActionListener) activity.refresh() else activity.startActivity(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, fragment.getLevelText(CommonUtils.getCurrentWorkout() ?: return)), null))
            1 -> {
                val workout = CommonUtils.getCurrentWorkout() ?: return
                activity.startActivity(ExerciseRouter.get().getExerciseIntent(activity, workout.workoutId, workout.day))
                activity.finish()
            }
        }
    }
}
