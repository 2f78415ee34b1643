/*
 * Wraps a MyDoActionFragment in a no-argument Boolean check whose test is chosen by flag. With
 * flag 0 it only requires the fragment to be added. With flag 1 it also requires ActivityChecker
 * to accept the fragment's activity.
 */
package calvavan.legsworkout.buttandleg.ui.fragment

import common.workout.core.utils.lifecycle.ActivityChecker

class ActivityAttachedCheck(val flag: Int, val outerThis: MyDoActionFragment) : () -> Boolean {

    override operator fun invoke(): Boolean {
        val flag = this.flag
        if(flag != 0)
        {
            if(flag != 1)
            {
                // Any flag other than 0 or 1 throws NullPointerException instead of returning
                // false.
                throw NullPointerException()
            }
            else
            {
                if(this.outerThis.isAdded)
                {
                    return ActivityChecker.isValid(this.outerThis.activity)
                }
                else
                {
                    return false
                }
            }
        }
        else if(this.outerThis.isAdded)
        {
            this.outerThis.activity
            return true
        }
        else
        {
            return false
        }
    }
}
