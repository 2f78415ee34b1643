/*
 * Formats chart values. Whole values print as integers; others go through the DecimalFormat
 * pattern ###.# with English symbols. For example, 5.0 gives "5" and 12.36 gives "12.4".
 */
package zalretec

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class DecimalValueFormatter : com.github.mikephil.charting.formatter.ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return (
            if (value == Math.round(value).toFloat())
                java.lang.String.valueOf(
                    Math.round(value)
                )
            else {
                // If the English NumberFormat is not a DecimalFormat, or formatting throws, the
                // label is empty.
                try {
                    val df: DecimalFormat =
                        NumberFormat.getInstance(Locale.ENGLISH) as DecimalFormat
                    df.applyPattern("###.#")
                    df.format(value)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    ""
                }
            }
            ).toString()
    }
}
