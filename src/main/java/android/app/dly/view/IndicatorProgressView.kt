/*
 * Draws weight progress as a grey track with an orange fill from the left up to the current
 * value's share between start and end. A circle marks that point, and the start and end values
 * with the unit appear below. Each setter stores its value and redraws. The height it asks for is
 * 24dp, plus one line of text, plus the vertical padding.
 */
package android.app.dly.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Progress from a start weight to a goal weight: a rounded track, the part covered up to the current
 * weight, a marker at the current weight, and the start / goal values with the unit under the track.
 */
class IndicatorProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var start = 0f
    private var end = 0f
    private var current = 0f
    private var unitText = ""

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#E5E5E5") }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF6D3F") }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF6D3F") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textSize = 12 * density
    }
    private val rect = RectF()

    fun setUnitText(text: String) {
        unitText = text
        invalidate()
    }

    fun setStart(value: Float) {
        start = value
        invalidate()
    }

    fun setEnd(value: Float) {
        end = value
        invalidate()
    }

    fun setCurrent(value: Float) {
        current = value
        invalidate()
    }

    /** Share of the way from start to goal covered by the current value, 0 to 1. */
    private fun progress(): Float {
        // Equal start and end would divide by zero, so progress is then 1 only when current equals
        // them. With start 80, end 60 and current 70, the result is (70-80)/(60-80) = 0.5, and
        // values past either end are clamped.
        if (start == end) return if (current == end) 1f else 0f
        return ((current - start) / (end - start)).coerceIn(0f, 1f)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = (24 * density + textPaint.fontSpacing + paddingTop + paddingBottom).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = 8 * density
        val trackHeight = 6 * density
        val left = paddingLeft + radius
        // The track is inset by the marker's radius, so the circle stays inside the padding at
        // progress 0 and 1.
        val right = width - paddingRight - radius
        val centerY = paddingTop + radius

        rect.set(left, centerY - trackHeight / 2, right, centerY + trackHeight / 2)
        canvas.drawRoundRect(rect, trackHeight / 2, trackHeight / 2, trackPaint)

        // With the track running from 8 to 108 px and progress 0.5, the fill and the marker end at
        // x = 58.
        val x = left + (right - left) * progress()
        rect.set(left, centerY - trackHeight / 2, x, centerY + trackHeight / 2)
        canvas.drawRoundRect(rect, trackHeight / 2, trackHeight / 2, progressPaint)
        canvas.drawCircle(x, centerY, radius, markerPaint)

        // ascent is negative, so subtracting it puts the top of the text 4dp below the marker's
        // bottom.
        val textY = centerY + radius + 4 * density - textPaint.ascent()
        val startText = "$start $unitText"
        val endText = "$end $unitText"
        canvas.drawText(startText, paddingLeft.toFloat(), textY, textPaint)
        // The end value is right-aligned by measuring its width.
        canvas.drawText(endText, width - paddingRight - textPaint.measureText(endText), textY, textPaint)
    }
}
