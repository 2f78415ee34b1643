package action

import android.content.Context

/**
 * The app's own intent actions: "<package>.<name>" (e.g. the "add drink" notification action).
 */
object IntentActions {

    fun get(context: Context, name: String): String {
        return context.packageName + "." + name
    }
}
