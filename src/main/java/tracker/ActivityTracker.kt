/*
 * Tracks the foreground activity through lifecycle callbacks: onActivityResumed sets
 * currentActivity and onActivityPaused clears it, so it reads null between a pause and the next
 * resume. Only resume and pause change anything; the other callbacks are empty. The companion
 * holds process-wide state: the tracker instance, a saved uncaught-exception handler and the idle
 * flag that TrackerIdleHandler sets.
 */
package tracker

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * 记录当前显示的 Activity（活动弹窗用）
 */
class ActivityTracker(val context: Context) : Application.ActivityLifecycleCallbacks {

    var currentActivity: Activity? = null
        private set

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Clears only when the paused activity is still the tracked one, so a pause that arrives
        // after another activity resumed leaves the newer one in place.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @Volatile
        var instance: ActivityTracker? = null

        var defaultHandler: Thread.UncaughtExceptionHandler? = null

        /** 主线程第一次空闲后为 true */
        @Volatile
        var idle = false
    }
}
