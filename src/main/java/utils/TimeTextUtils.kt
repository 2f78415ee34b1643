/*
 * Turns a millisecond timestamp into text through Android's DateUtils, which follows the device
 * locale; the type only picks which DateUtils flags are passed.
 */
package utils

import android.content.Context
import android.text.format.DateUtils

/**
 * 时间文字：type 0 日期，1 时间，其他为日期和时间
 */
object TimeTextUtils {

    fun getTimeText(context: Context, time: Long, type: Int): String {
        val flags = when (type) {
            0 -> DateUtils.FORMAT_SHOW_DATE
            1 -> DateUtils.FORMAT_SHOW_TIME
            else -> DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
        }
        return DateUtils.formatDateTime(context, time, flags)
    }
}
