/*
 * Marker bubble for the week chart. The chart calls refreshContent with the highlighted entry
 * before drawing, and that call fills the text from the entry's y value. getOffset places the
 * bubble centred above the point, and setMarkerColor can swap in a rounded coloured background.
 */
package workoutchart

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import calvavan.legsworkout.buttandleg.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import java.text.DecimalFormat

/** The bubble over a week chart's highlighted bar: its value, whole or with one decimal ([supportDecimal]). */
class WorkoutChartMarker(context: Context) : MarkerView(context, R.layout.layout_workout_chart_marker) {

    var supportDecimal: Boolean = false

    private val valueText: TextView = findViewById(R.id.tvMarkerValue)!!

    /** The bubble's colour (0 keeps the layout's). */
    fun setMarkerColor(color: Int) {
        if (color != 0) {
            valueText.background = GradientDrawable().apply {
                setColor(color)
                // Corners are 4 dp; on a density-2.0 screen that is 8 px.
                cornerRadius = valueText.resources.displayMetrics.density * 4f
            }
        }
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // For example y 12.46 shows "12.5" with decimals and "12" without, since toInt truncates.
        valueText.text = if (supportDecimal) DecimalFormat("0.0").format(e.y) else e.y.toInt().toString()
        super.refreshContent(e, highlight)
    }

    /**
     * Shifting left by half the width and up by the full height puts the bubble's bottom centre on
     * the point.
     */
    override fun getOffset(): MPPointF = MPPointF(-(width / 2f), -height.toFloat())
}
