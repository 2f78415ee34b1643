package lib.common.app.context

import android.content.Context

/**
 * The application context, as kept by [base.AppContextHolder].
 */
object AppContextHolder {
    val context: Context
        get() = base.AppContextHolder.getContext()
}
