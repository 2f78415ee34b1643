/*
 * Once registered as lifecycle callbacks, it adds each created activity in creation order and
 * removes it when it is destroyed. The other callbacks do nothing.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 当前打开的 Activity 栈
 */
object ActivityStack : Application.ActivityLifecycleCallbacks {

    /**
     * The list is not synchronized. Lifecycle callbacks arrive on the main thread, so read it
     * there.
     */
    val activities = ArrayList<Activity>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }
}
