package app.stage

import android.content.DialogInterface
import androidx.lifecycle.helper.utils.WorkoutProgressSp
import calvavan.legsworkout.buttandleg.R

/** OK of the "restart progress" dialog: every day of [fragment]'s plan starts again, and the list goes to the first. */
class DialogPositiveListener(private val fragment: StageIndexFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Progress is reset in storage first, so the adapter refresh reads zero.
        WorkoutProgressSp.resetWorkoutProgress(fragment.levelId)
        fragment.getStageAdapter().removeAllFooterView()
        fragment.getStageAdapter().notifyDataSetChanged()
        fragment.levelProgressBar.progress = 0
        fragment.progressView.text = fragment.getString(R.string.X_completed, "0%")
        // Run at once, not posted: the list scrolls to the first day.
        ScrollToDayRunnable(0, 0, fragment).run()
    }
}
