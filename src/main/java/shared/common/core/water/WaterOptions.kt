package shared.common.core.water

import android.content.Context

/**
 * The daily target choices (2000 ml / 64 fl oz at index 4) and the interval text.
 */
object WaterOptions {

    val mlOptions = (1000..4000 step 250).toList()

    val flOzOptions = (32..128 step 8).toList()

    /** [minutes] as "30 min", "1 h" or "1 h 30 min". */
    fun formatInterval(context: Context, minutes: Int): String {
        val h = minutes / 60
        val m = minutes % 60
        return when {
            h == 0 -> "$m min"
            m == 0 -> "$h h"
            else -> "$h h $m min"
        }
    }
}
