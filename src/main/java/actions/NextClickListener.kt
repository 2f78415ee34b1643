package actions

import android.app.Activity
import android.content.Intent
import android.view.View
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutReplaceActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MyDialogExerciseInfo

/**
 * "Next" of the replace screen (type 0): the info of the exercise picked, in replace mode; its "Replace" returns
 * the exercise and its count to the instruction screen ([EXTRA_ACTION_ID], [EXTRA_ACTION_TIME]).
 */
class NextClickListener(private val owner: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        if (type != 0) return
        val activity = owner as MyWorkoutReplaceActivity
        val position = activity.selectedPosition
        if (position < 0) return
        val dialog = MyDialogExerciseInfo.newInstance(activity.adapter.workoutVo, activity.extraIndex, position, 2)
        dialog.saveListener = MyDialogExerciseInfo.OnExerciseSaveListener { _, actionId, newValue ->
            activity.setResult(
                Activity.RESULT_OK,
                Intent().putExtra(EXTRA_ACTION_ID, actionId).putExtra(EXTRA_ACTION_TIME, newValue)
            )
            activity.animateOut()
        }
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.ly_fragment_container, dialog, "DialogExerciseInfo")
            .commitAllowingStateLoss()
    }

    companion object {
        const val EXTRA_ACTION_ID = "action_id"
        const val EXTRA_ACTION_TIME = "action_time"
    }
}
