package profile

import android.app.Activity
import listener.DataListenerRegistry

/**
 * The weight screen without Google Fit: it listens for data changes as any user does.
 * Nothing is unlocked here; pro and trial state are left as they are.
 */
object ProGate {

    @JvmStatic
    fun openTrial(activity: Activity) {
        DataListenerRegistry.register(activity)
    }

    @JvmStatic
    fun closeTrial(activity: Activity) {
        DataListenerRegistry.unregister(activity)
    }
}
