/*
 * Turns rest-screen progress into a stage and a last-step callback.
 */
package app.dailycard2

import androidx.fragment.app.FragmentActivity
import presenter.RestPresenter
import session.WorkoutSession

class PageSelectionHandler(session: WorkoutSession) : RestPresenter(session) {
    override fun onProgressChanged(
        activity: FragmentActivity,
        progress: Int,
        totalSteps: Int,
        isStarted: Boolean,
        isBreak: Boolean,
        isFinished: Boolean
    ) {
        // With 20 total steps, progress 19 calls onLastStep with true, since 20 >= 15.
        val lastIndex = totalSteps - 1
        if (progress == lastIndex) {
            onLastStep(
                activity,
                totalSteps >= 15,
                true
            )
        }
        // Progress 1 sets stage 2, 2 or 3 sets stage 1, and above 3 sets stage 0; progress 0 or
        // lower leaves the stage unchanged.
        if (progress in 1..3) {
            if (progress == 1) {
                updateStage(2)
            } else {
                updateStage(1)
            }
        }
        if (progress > 3) {
            updateStage(0)
        }
    }
}
