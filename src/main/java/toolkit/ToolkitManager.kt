/*
 * Keeps one shared instance holding a context for the toolkit; context reads null until init runs.
 */
package toolkit

import android.content.Context

/**
 * 工具模块管理，持有 Application context
 */
class ToolkitManager private constructor() {

    var context: Context? = null
        private set

    fun init(context: Context) {
        // Keeps the application-wide context, not the activity or other context passed in.
        this.context = context.applicationContext
    }

    companion object {
        private val instance = ToolkitManager()

        @JvmStatic
        fun getInstance(): ToolkitManager = instance
    }
}
