/*
 * Turns an axis value into the label at its truncated index, so 2.7 gives labels[2]. Null labels
 * or an index out of range give an empty string.
 */
package zalretec

import calvavan.legsworkout.buttandleg.view.BodyChartLayout

class ListAxisFormatter(val layout: BodyChartLayout) : com.github.mikephil.charting.formatter.ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        try {
            return layout.labels!![value.toInt()]
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }
}
