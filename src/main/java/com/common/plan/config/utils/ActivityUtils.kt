package com.common.plan.config.utils

import android.app.Activity

object ActivityUtils {

    /** The activity is there and neither finishing nor destroyed. */
    @JvmStatic
    fun isActivityActive(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }
}
