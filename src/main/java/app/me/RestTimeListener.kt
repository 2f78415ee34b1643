/*
 * Handles a picked rest-time value from the workout settings screen. It saves the value, refreshes
 * the rest-time row's text from the activity, and logs an analytics event.
 */
package app.me

import analytics.Analytics
import androidx.appcompat.widget.setting.view.NormalRowDescriptor
import app.measure.picker.IntPickerListener
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.framework.data.WorkoutSp
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity

class RestTimeListener(val activity: WorkoutSettingsActivity) : IntPickerListener {
    override fun onRestTimeSelected(value: Int) {
        WorkoutSp.addRestTime = value
        val restTime = activity.binding.settings.get(R.id.me_workout_rest_time) as NormalRowDescriptor
        restTime.s = activity.restTimeText()
        activity.binding.settings.set(R.id.me_workout_rest_time, restTime)
        // Maps the selected rest-time offset to its analytics code
        Analytics.logEvent(activity, "west_rest_done", when (value) {
            -10 -> 8
            -5 -> 9
            // Values other than -10, -5, 5 and 10 also log 0, so a pick of 15 reports the same as
            // 0.
            0 -> 0
            5 -> 1
            10 -> 2
            else -> 0
        }.toString())
    }
    override fun onCancel() {

    }
}
