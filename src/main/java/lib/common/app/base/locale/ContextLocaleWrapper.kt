package lib.common.app.base.locale

import android.content.Context
import android.view.View

/**
 * Locale facts of a context (its configuration, i.e. the app's language).
 */
object ContextLocaleWrapper {

    /** The context's language is written right to left. */
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
