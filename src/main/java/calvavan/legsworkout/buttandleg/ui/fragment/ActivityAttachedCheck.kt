package calvavan.legsworkout.buttandleg.ui.fragment

import com.common.plan.config.utils.ActivityUtils

class ActivityAttachedCheck(val flag: Int, val outerThis: MyDoActionFragment) : () -> Boolean {

    override operator fun invoke(): Boolean {
        val flag = this.flag
        if(flag != 0)
        {
            if(flag != 1)
            {
                throw NullPointerException()
            }
            else
            {
                if(this.outerThis.isAdded)
                {
                    return ActivityUtils.isActivityActive(this.outerThis.activity)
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
