package app.common

import java.util.Calendar

/** Date helpers of the body-measure records. */
object DateHelper {

    /** Whether the two times fall on the same calendar day. */
    @JvmStatic
    fun isSameDay(first: Long, second: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a[Calendar.YEAR] == b[Calendar.YEAR] && a[Calendar.DAY_OF_YEAR] == b[Calendar.DAY_OF_YEAR]
    }
}
