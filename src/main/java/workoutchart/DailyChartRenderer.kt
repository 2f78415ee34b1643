package workoutchart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Draws a week chart's bars, and under them the day names of the value set (its value formatter gives the name of
 * each x); the [WorkoutBarDataSet.targetIndex] day is named in [bottomHighlightTextColor]. With
 * [highLightTodayOnly], only the target day's bar is drawn highlighted.
 */
class DailyChartRenderer(
    context: Context,
    private val chart: BarChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val highLightTodayOnly: Boolean
) : BarChartRenderer(chart, animator, viewPortHandler) {

    /**
     * 0 means unset: the label falls back to bottomTextColor, then Color.GRAY.
     */
    var bottomTextColor: Int = 0
    var bottomHighlightTextColor: Int = 0

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.resources.displayMetrics)
    }
    /**
     * 8 dp between the bottom of the chart content and the labels.
     */
    private val labelGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics)

    override fun drawExtras(c: Canvas) {
        super.drawExtras(c)
        val data = chart.barData ?: return
        if (data.dataSetCount == 0) return
        // Only the last data set gets day labels; without one, no labels are drawn.
        val set = data.getDataSetByIndex(data.dataSetCount - 1) as? WorkoutBarDataSet ?: return
        if (!set.showBottomIndicator) return
        val formatter = set.valueFormatter ?: return
        val trans = chart.getTransformer(set.axisDependency)
        // This is the text baseline. ascent() is negative, so subtracting it lowers the text by
        // its height, e.g. bottom 500 + gap 24 − (−33) = 557 px.
        val y = mViewPortHandler.contentBottom() + labelGap - labelPaint.ascent()
        for (i in 0 until set.entryCount) {
            val entry = set.getEntryForIndex(i)
            // Only x is converted; 0 fills the y slot.
            val pts = floatArrayOf(entry.x, 0f)
            trans.pointValuesToPixel(pts)
            val highlighted = entry.x == set.targetIndex
            labelPaint.color = when {
                highlighted && bottomHighlightTextColor != 0 -> bottomHighlightTextColor
                bottomTextColor != 0 -> bottomTextColor
                else -> Color.GRAY
            }
            // The paint is shared, so bold is set for every label, not just the highlighted one.
            labelPaint.isFakeBoldText = highlighted
            c.drawText(formatter.getFormattedValue(entry.x), pts[0], y, labelPaint)
        }
    }

    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
        val data = chart.barData ?: return
        val shown = indices.filter { high ->
            val set = data.getDataSetByIndex(high.dataSetIndex) as? WorkoutBarDataSet
            // Highlights on other set types are always kept. With showHighlight false, none are
            // kept. With highLightTodayOnly, only the target day is kept, unless targetIndex < 0.
            set == null || set.showHighlight && (!highLightTodayOnly || high.x == set.targetIndex || set.targetIndex < 0)
        }
        super.drawHighlighted(c, shown.toTypedArray())
    }
}
