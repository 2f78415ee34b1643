/*
 * Runs a video action on the host MyReadyFragment's exercise view: mode 0 plays the current action
 * at host.playSpeed, mode 1 pauses, and other modes throw.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

class ReadyPlayTask(private val mode: Int, private val host: MyReadyFragment) : Runnable {

    override fun run() {
        when (mode) {
            0 -> host.getExerciseVideoView().playVideo(
                    host.sharedData.currentActionItem.actionId,
                    host.playSpeed
            )
            1 -> host.getExerciseVideoView().pauseVideo()
            else -> throw NullPointerException()
        }
    }
}
