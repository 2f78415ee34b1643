package core

import android.content.Context

/** The application context, for code that has none at hand (set up as [AppContext]). */
object ContextHolder {
    /**
     * JvmStatic lets Java call ContextHolder.getAppContext() directly, without going through
     * INSTANCE.
     */
    @JvmStatic
    fun getAppContext(): Context = AppContext.context
}
