package common.workout.core.utils.lifecycle

import android.app.Activity
import com.common.plan.config.utils.ActivityUtils

/** Whether an activity can still be worked with, under the name the exercise page's check calls. */
object ActivityChecker {

    @JvmStatic
    fun isValid(activity: Activity?): Boolean = ActivityUtils.isActivityActive(activity)
}
