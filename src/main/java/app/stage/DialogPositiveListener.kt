package app.stage

import android.content.DialogInterface
import androidx.lifecycle.helper.utils.WorkoutProgressSp

/** OK of the "restart progress" dialog: every day of [fragment]'s plan starts again, and the list goes to the first. */
class DialogPositiveListener(private val fragment: StageIndexFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        WorkoutProgressSp.resetWorkoutProgress(fragment.levelId)
        ScrollToDayRunnable(0, 0, fragment).run()
    }
}
