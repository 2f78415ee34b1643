/*
 * RxJava predicate that ignores the emitted Long and passes only while
 * PlaybackManager.getInstance() reports running.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import lib.workout.process.helper.PlaybackManager as ActionTimer

import io.reactivex.functions.Predicate

object TimerRunningFilter : Predicate<Long> {
    override fun test(t: Long): Boolean {
        return ActionTimer.getInstance().running
    }
}
