package util

import android.content.Context

/**
 * A/B-test debug switches (the debug screen's "AB Test Debug" list): on/off by key.
 */
object AbTestDebug {

    fun isEnabled(context: Context, key: String): Boolean {
        return context.getSharedPreferences("ab_test_debug_sp", Context.MODE_PRIVATE).getBoolean(key, false)
    }
}
