package shared.common.core.base.locale

import android.content.Context
import android.view.View

object ContextLocaleWrapper {

    /** The context's language is written right to left. */
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
