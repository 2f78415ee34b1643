package app.common

import android.content.Context

/**
 * The app's own broadcast and intent actions: "<package>.<name>" (e.g. "alarm_drink", "action_add_drink").
 */
object ActionNames {

    fun action(context: Context, name: String): String {
        return context.packageName + "." + name
    }
}
