/*
 * Refreshes reminders when the user unlocks the device. The shared instance registers itself on
 * the application context for ACTION_USER_PRESENT, and onReceive ignores null inputs and other
 * actions.
 */
package app.reminder2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import fk.Logger
import y8.ComponentHolder

class UserPresentReceiver : BroadcastReceiver() {

    companion object {
        @JvmField
        val instance = UserPresentReceiver()
    }

    fun registerReceiver(context: Context) {
        context.applicationContext.registerReceiver(this, android.content.IntentFilter(Intent.ACTION_USER_PRESENT))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if(context == null || intent == null) {
            return
        }

        val component = ComponentHolder

        // Below API 24 canRemind is never consulted, so every unlock triggers a refresh.
        if (Build.VERSION.SDK_INT >= 24 && !component[context].preferences.canRemind()) {
            return
        }

        if (Intent.ACTION_USER_PRESENT == intent.action) {
            Logger.forTag("LockScreenReceiver").debug("useer present, check reminder")
            component[context].reminders().refresh()
        }
    }

}
