/*
 * Reports whether the host MyReadyFragment can be used: mode 0 checks only that it is added, and
 * mode 1 also needs an active activity. Any other mode throws.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import com.common.plan.config.utils.ActivityUtils

class IsActivityReadyCheck(private val mode: Int, private val host: MyReadyFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        return when (mode) {
            0 -> {
                host.isAdded
            }
            1 -> {
                host.isAdded && ActivityUtils.isActivityActive(host.activity)
            }
            else -> throw NullPointerException()
        }
    }
}
