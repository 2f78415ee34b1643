/*
 * Runs an action on a MyDoActionFragment's exercise video view chosen by flag. Flag 0 plays the
 * current action at the fragment's playSpeed, and flag 1 stops playback.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

class PlayActionRunnable(val flag: Int, val outerThis: MyDoActionFragment) : java.lang.Runnable {
    override fun run() {
        if(this.flag != 0)
        {
            if(this.flag != 1)
            {
                // Any other flag value throws NullPointerException.
                throw NullPointerException()
            }
            else
            {
                this.outerThis.exerciseVideoView.stop()
            }
        }
        else
        {
            val view = this.outerThis.exerciseVideoView
            view.play(this.outerThis.workout.currentAction.actionId, this.outerThis.playSpeed)
        }
    }
}
