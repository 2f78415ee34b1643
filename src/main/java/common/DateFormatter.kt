package common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates to and from text in a fixed pattern (e.g. the profile's "yyyy-MM-dd" birthday). */
object DateFormatter {

    @JvmStatic
    fun format(pattern: String, date: Date): String = SimpleDateFormat(pattern, Locale.ENGLISH).format(date)

    @JvmStatic
    fun parse(pattern: String, text: String): Date = SimpleDateFormat(pattern, Locale.ENGLISH).parse(text)!!
}
