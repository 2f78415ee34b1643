package fitness.app.common.ui.listener

import calvavan.legsworkout.buttandleg.ui.fragment.MyReadyFragment

/** Fills the ready page's workout progress bar once it is laid out: the exercises done out of all of the day's. */
class ProgressPostTask(private val fragment: MyReadyFragment) : Runnable {

    override fun run() {
        if (!fragment.isAdded) {
            return
        }
        val workout = fragment.sharedData
        fragment.progressBar.max = workout.actionList.size
        fragment.progressBar.progress = workout.currentIndex
    }
}
