package util

import android.app.Activity
import common.core.utils.setStatusBarLightMode

object ActivityHelper {
    /** A screen with a light background: dark status-bar icons. */
    fun setup(activity: Activity) {
        setStatusBarLightMode(activity, true)
    }
}
