package calvavan.legsworkout.buttandleg.ui.fragment

import common.base.utils.timer.ActionTimer

import io.reactivex.functions.Predicate

object TimerRunningFilter : Predicate<Long> {
    override fun test(t: Long): Boolean {
        return ActionTimer.getInstance().running
    }
}
