/*
 * Draws a horizontal BMI scale made of six rounded gradient bars for the ranges 15–16, 16–18.5,
 * 18.5–25, 25–30, 30–35 and 35–40, with tick labels under the bars. Once BMIValue is positive, it
 * also draws a coloured dot with the category label and a bubble above the bars that shows the
 * rounded value. onMeasure must run before onDraw, because it fills segmentBounds, colorRectHeight
 * and gapWidth and sets the sizes, colours and fonts of the text paints. onMeasure also adds the
 * label and bubble area to the height only when BMIValue is positive. Setting BMIValue stores the
 * rounded text and the category index that onDraw reads, then asks for a new layout and a redraw.
 */
package androidx.appcompat.widget.bmi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import calvavan.legsworkout.buttandleg.R
import color.ColorResolver
import com.google.android.gms.common.api.n_2
import fonts.FontLoader
import styleable.BMIViewStyleable
import java.math.BigDecimal

class BMIView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /**
     * Scales the default sizes below; for example, a density of 2 makes the default unitTextSize
     * 32 px.
     */
    val density: Float by lazy { context.resources.displayMetrics.density }

    /**
     * Each paint is created on first use. xPaint, statePaint, unitPaint and rulerPaint are
     * configured in onMeasure, and renderPaint, circlePaint, markerPaint and bgPaint are
     * configured in onDraw.
     */
    private val renderPaint: Paint by lazy { Paint() }
    private val circlePaint: Paint by lazy { Paint() }
    private val rulerPaint: Paint by lazy { Paint() }
    private val unitPaint: Paint by lazy { Paint() }
    private val xPaint: Paint by lazy { Paint() }
    private val statePaint: Paint by lazy { Paint() }
    private val markerPaint: Paint by lazy { Paint() }
    private val bgPaint: Paint by lazy { Paint() }

    /**
     * 各部分渐变色（每个部分的起始色、结束色）
     */
    private val colors: IntArray by lazy {
        // Holds six start/end pairs: bar i and the status dot of category i use colors[2i] and
        // colors[2i+1], so the array has to hold exactly twelve entries.
        intArrayOf(
            Color.parseColor("#7FB2F0"), Color.parseColor("#5A9BE8"),
            Color.parseColor("#5A9BE8"), Color.parseColor("#4FC3C7"),
            Color.parseColor("#4FC3C7"), Color.parseColor("#6DD36F"),
            Color.parseColor("#F8D34A"), Color.parseColor("#FFB13D"),
            Color.parseColor("#FFB13D"), Color.parseColor("#FF8A3D"),
            Color.parseColor("#FF6B4A"), Color.parseColor("#F2474A")
        )
    }

    /**
     * 绘制rulerView初始坐标
     */
    private var cursorY = 0f
    private var savedCursorY = 0f
    /**
     * A float height that onMeasure builds up step by step; onDraw also uses it as the bottom of
     * the background rectangle.
     */
    private var measuredHeight = 0f
    /**
     * Ranges from 0 to 5 and is set by the BMIValue setter; it picks the label, the gradient pair
     * for the dot and the bar that the bubble position is interpolated over.
     */
    private var categoryIndex = 0

    /**
     * 单位Text大小
     */
    var unitTextSize = 0f
        get() {
            // A zero means unset, so the first read computes the default from density and caches
            // it; assigning 0 later brings the default back.
            if (field == 0f) {
                field = density * 16
            }
            return field
        }

    /**
     * 单位TextColor
     */
    var unitTextColor: String? = ""
        get() {
            // Null or empty falls back to the default; onMeasure passes the string to
            // Color.parseColor, which throws IllegalArgumentException for text it cannot parse.
            if (field.isNullOrEmpty()) field = "#796145"
            return field
        }

    /**
     * x坐标文本大小
     */
    var xCoordinateSize = 0f
        get() {
            if (field == 0f) {
                field = density * 12
            }
            return field
        }

    /**
     * x坐标文本颜色
     */
    var xCoordinateColor: String? = ""
        get() {
            if (field.isNullOrEmpty()) field = "#8D9AA9"
            return field
        }

    /**
     * state 文本大小
     */
    var stateTextSize = 0f
        get() {
            if (field == 0f) field = density * 14
            return field
        }

    /**
     * rulerValue 文本大小
     */
    var rulerValueTextSize = 0f
        get() {
            if (field == 0f) field = density * 16
            return field
        }

    /**
     * width of the ruler
     */
    private var rulerWidth = 0f
        get() {
            if (field == 0f) field = density * 4
            return field
        }

    /**
     * 标尺背景高度偏差
     */
    var rulerOffsetHeight = 0f
        get() {
            if (field == 0f) field = density * 2
            return field
        }

    /**
     * 标尺背景颜色
     */
    var rulerColor: String? = ""
        get() {
            if (field.isNullOrEmpty()) field = "#3B3B3B"
            return field
        }

    /**
     * bmi 文本内容
     */
    private var bmi = "0"

    /**
     * BMI 值
     */
    var BMIValue: Float = 0f
        set(value) {
            field = value
            // BigDecimal takes the float's exact binary value, so 22.46f (stored as 22.4599…)
            // becomes "22.5" at the default one decimal place; bmiValueAccuracy must be set before
            // BMIValue for a new precision to show.
            val bigDecimal = BigDecimal(value.toDouble())
            bmi = bigDecimal.setScale(bmiValueAccuracy, BigDecimal.ROUND_HALF_UP).toString()
            // Lower bounds are inclusive: 16 maps to 1, 18.4 to 1, 18.5 to 2, 25 to 3, and
            // anything from 35 up to 5; everything below 16, including values below 15, maps to 0,
            // and bmiStandard[6] is not consulted here.
            categoryIndex = if (value < bmiStandard[1]) 0
            else if (value < bmiStandard[2]) 1
            else if (value < bmiStandard[3]) 2
            else if (value < bmiStandard[4]) 3
            else if (value < bmiStandard[5]) 4
            else 5
            // request view re layout and invalidate
            requestLayout()
            // A new layout is needed because the measured height depends on whether BMIValue is
            // positive; postInvalidate may be called from any thread.
            postInvalidate()
        }

    /**
     * font loading
     */
    var textFontId = -1

    /**
     * bmiValue decimal places
     */
    var bmiValueAccuracy = 1

    /**
     * bmi text Description
     */
    private val labels: Array<String> = arrayOf(
        "Severely underweight",
        "Underweight",
        "healthy weight",
        "Overweight",
        "Moderately obese",
        "Severely obese"
    )


    /**
     * BMI尚未达到非常瘦Label
     */
    private var severelyUnderweightLabel = "Very severely underweight"

    /**
     * BMI超过非常肥胖Label
     */
    private var severelyObeseLabel = "Very severely obese"

    /**
     * BMI指标(15、16、18.5、25、30、35、40)
     */
    private val bmiStandard = floatArrayOf(15f, 16f, 18.5f, 25f, 30f, 35f, 40f)

    /**
     * x指标正下方文字(15、16、18.5、25、30、35、40)
     */
    private val xLabels = arrayOf("15", "16", "18.5", "25", "30", "35", "40")

    /**
     * 色块部分的数量
     */
    private val pointCount = 6

    /**
     * 各部分之间的间隙宽度（占控件宽度的比例）
     */
    var blankPercent = 0.009f

    /**
     * 部分色块高度
     */
    var colorRectHeightDp = 12f

    /**
     * 计算后的色块高度
     */
    private var colorRectHeight = 0f

    /**
     * 计算后的间隙宽度
     */
    private var gapWidth = 0f

    /**
     * 计算后的控件宽度
     */
    private var width = 0

    /**
     * 保存几个部分区域的的边界（开始、结束）
     */
    private val segmentBounds = FloatArray(pointCount * 2)

    /**
     * view背景颜色属性
     */
    var viewBackGroundColor: String? = ""
        get() {
            // The default has zero alpha, so by default the background rectangle drawn in onDraw
            // is fully transparent.
            if (field.isNullOrEmpty()) field = "#00000000"
            return field
        }

    init {
        val array = context.obtainStyledAttributes(attrs, BMIViewStyleable.ATTRS)
        // Attribute index 1 is the font resource, and the default -1 means no custom font because
        // fonts load only when textFontId is above 0; index 0 is the decimal places, default 1;
        // the TypedArray is recycled after reading.
        textFontId = array.getResourceId(1, -1)
        bmiValueAccuracy = array.getInt(0, 1)
        array.recycle()
        severelyUnderweightLabel = context.getString(R.string.bmi_very_severely_underweight)
        // The labels array is replaced in place with localized strings in category order, so
        // labels[categoryIndex] lines up with the setter's ranges.
        labels[0] = context.getString(R.string.bmi_severely_underweight)
        labels[1] = context.getString(R.string.bmi_underweight)
        labels[2] = context.getString(R.string.bmi_healthy_weight)
        labels[3] = context.getString(R.string.bmi_overweight)
        labels[4] = context.getString(R.string.bmi_range_obese_class1)
        labels[5] = context.getString(R.string.bmi_range_obese_class2)
        severelyObeseLabel = context.getString(R.string.bmi_range_obese_class3)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 绘制BMI组件
        bgPaint.color = Color.parseColor((viewBackGroundColor))

        // Covers the whole measured area; bgPaint gets no setup other than this colour.
        canvas.drawRect(
            0f, 0f, width.toFloat(), measuredHeight.toFloat(),
            bgPaint
        )

        cursorY = savedCursorY

        // The bars start at the value returned by n_2.s(this, 26f), which is the same amount
        // onMeasure adds to the height above the bars.
        cursorY = n_2.s(this, 26f)

        // 逐个区域绘制
        for (i in 0..5) {
            // 重绘样式
            renderPaint.style = Paint.Style.FILL
            renderPaint.color = colors[i]

            // With a width of 1000 and the default blankPercent, bar 2 (18.5 to 25) spans x 194.85
            // to 442.44 and is colorRectHeight tall.
            val rect = RectF(
                segmentBounds[i * 2],
                cursorY,
                segmentBounds[i * 2 + 1],
                cursorY + colorRectHeight
            )

            // 绘制渐变色块
            renderPaint.shader = LinearGradient(
                rect.left,
                rect.top,
                rect.right,
                rect.top,
                colors[i * 2],
                colors[i * 2 + 1],
                Shader.TileMode.CLAMP
            )
            // A corner radius of half the height gives each bar fully round ends.
            canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, renderPaint)
        }

        cursorY += colorRectHeight
        // Moves down to the tick-label baseline by the same colour-bar height, gap and xPaint line
        // spacing that onMeasure adds.
        cursorY += (xPaint.fontSpacing + n_2.s(this, 8f))

        // region: 绘制X轴坐标
        // 逐个点标注
        for (i in 0..5) {
            // Labels 1 to 5 are centred in the gap before bar i, where two ranges meet; for
            // example, "18.5" is centred at 194.85 - 4.5 = 190.35 for a width of 1000. Label 0 is
            // left-aligned so it stays inside the left edge.
            when (i) {
                0 -> {
                    xPaint.textAlign = Paint.Align.LEFT
                    canvas.drawText(xLabels[i], segmentBounds[i * 2], cursorY, xPaint)
                }
                else -> {
                    xPaint.textAlign = Paint.Align.CENTER
                    canvas.drawText(
                        xLabels[i],
                        segmentBounds[i * 2] - (gapWidth / 2),
                        cursorY,
                        xPaint
                    )
                }
            }
        }
        // 绘制最后40
        xPaint.textAlign = Paint.Align.RIGHT
        // xLabels has seven entries for six bars, so the last one is drawn on its own,
        // right-aligned to the end of the final bar.
        canvas.drawText(
            xLabels[xLabels.size - 1],
            segmentBounds[segmentBounds.size - 1],
            cursorY,
            xPaint
        )

        cursorY += xPaint.descent() + n_2.s(this, 15f)

        // endregion
        // region: 绘制状态文字
        if (BMIValue > 0) {
            // The dot is as tall as the text above its descent; it is drawn at x = radius so it
            // touches the left edge, and the label starts 2 * radius plus n_2.s(this, 5f) to its
            // right.
            val radius = (statePaint.fontSpacing - statePaint.descent()) / 2
            val centerY = cursorY + statePaint.descent() + statePaint.fontSpacing / 2

            circlePaint.style = Paint.Style.FILL
            // Uses the same colour pair as the bar of the current category.
            circlePaint.shader = LinearGradient(
                0f,
                centerY,
                2 * radius,
                centerY,
                colors[categoryIndex * 2],
                colors[categoryIndex * 2 + 1],
                Shader.TileMode.CLAMP
            )
            canvas.drawCircle(radius, centerY, radius, circlePaint)

            cursorY += (statePaint.fontSpacing)
            statePaint.color = ColorResolver.getColor(context, R.color.bmi_health_text_color)
            if (BMIValue != 0f) {
                // Values below 15 and above 40 lie outside the drawn bars and get their own
                // labels; 40 itself, and everything from 15 to 40, uses labels[categoryIndex].
                when {
                    BMIValue < 15 -> {
                        canvas.drawText(
                            severelyUnderweightLabel,
                            2 * radius + n_2.s(this, 5f),
                            cursorY,
                            statePaint
                        )
                    }
                    BMIValue > 40 -> {
                        canvas.drawText(severelyObeseLabel, 2 * radius + n_2.s(this, 5f), cursorY, statePaint)
                    }
                    else -> {
                        canvas.drawText(labels[categoryIndex], 2 * radius + n_2.s(this, 5f), cursorY, statePaint)
                    }
                }
            }
            // endregion

            cursorY = 0f
            // region: 绘制标尺中上方BMI值
            markerPaint.run {
                style = Paint.Style.FILL_AND_STROKE
                isDither = true
                textSize = stateTextSize
                if (textFontId > 0) {
                    typeface = FontLoader.load(textFontId, context)
                }
            }

            markerPaint.color = Color.parseColor("#58606B")

            // 尖角位置
            // 0表示BMI值在指标范围内，尖角在气泡中间
            // 1表示BMI值超过最大指标，尖角在气泡右侧
            // -1表示BMI值低于最小指标，尖角在气泡左侧
            var offSetStart = 0
            // Sets the x the bubble aims at. Out-of-range values aim at an end of the view;
            // otherwise the value is interpolated linearly inside its category's bar. For example,
            // BMI 22 gives category 2 and a factor of (22 - 18.5) / (25 - 18.5) ≈ 0.54, so with a
            // width of 1000 the x is 194.85 + 247.59 × 0.54 ≈ 328. BMI 40 gives a factor of 1,
            // which is the end of bar 5.
            val centerX = when {
                // 根据bmi值设置偏移位置
                BMIValue < bmiStandard[0] -> {
                    offSetStart = -1
                    0f
                }
                BMIValue > bmiStandard[bmiStandard.size - 1] -> {
                    offSetStart = 1
                    width.toFloat()
                }
                else -> {
                    //在当前区间内，界定的三角形需显示在当前位置，因此找到对应区间
                    val startValueIndex = categoryIndex
                    val endValueIndex = startValueIndex + 1
                    val valueStart = bmiStandard[startValueIndex]
                    val valueEnd = bmiStandard[endValueIndex]
                    val factory = (BMIValue - valueStart) / (valueEnd - valueStart)

                    (segmentBounds[startValueIndex * 2 + 1] - segmentBounds[startValueIndex * 2]) * factory +
                            segmentBounds[startValueIndex * 2]
                }
            }

            // 气泡框高度
            val triangleHeight = n_2.s(this, 18f)
            // 气泡两端圆弧半径
            val triangleBottomHeight = triangleHeight / 2

            val leftRightPadding = n_2.s(this, 4f)

            val bmiTextWidth = markerPaint.measureText(bmi)
            // The bubble is textWidth wide between two half-circle caps of radius
            // triangleBottomHeight, and textWidth is the measured text width less n_2.s(this, 5f).
            val textWidth = bmiTextWidth - n_2.s(this, 5f)

            // 定义气泡框的宽度 两边圆弧半径+文字宽度
            val rectWidth = triangleBottomHeight + textWidth + triangleBottomHeight

            val triangleHalfLength = (leftRightPadding / 2)
            val triangleBottomBase = triangleHeight + triangleHalfLength

            // 调整pivot
            val pivotX = centerX - rectWidth / 2

            // Keeps the bubble over the bars: it starts no further left than 0 (segmentBounds[0]
            // is always 0) and ends no further right than the end of the last bar, so out-of-range
            // values pin it to one end.
            var adjustedPivot = if (pivotX < segmentBounds[0]) 0f else pivotX
            if (adjustedPivot > segmentBounds[segmentBounds.size - 1] - rectWidth) {
                adjustedPivot = segmentBounds[segmentBounds.size - 1] - rectWidth
            }

            // Bounding box of the left cap, a circle of diameter triangleBottomHeight * 2; set
            // moves it to serve as the right cap later.
            val bubbleRect = RectF(
                adjustedPivot,
                0f,
                adjustedPivot + triangleBottomHeight * 2,
                triangleBottomHeight * 2
            )

            val triangleBottomCx = adjustedPivot + rectWidth / 2
            val path = Path()
            when (offSetStart) {
                // 尖角在气泡中间
                0 -> {
                    // Draws the left cap from the top (270°), sweeping -180° around the left side
                    // to the bottom. The path then runs along the bottom edge to a pointer of
                    // half-width triangleHalfLength, centred under the bubble, whose tip lies
                    // triangleHalfLength below it. It ends with the right cap and the line back
                    // along the top edge.
                    path.arcTo(bubbleRect, 270f, -180f, false)
                    path.lineTo(triangleBottomCx - triangleHalfLength, triangleBottomHeight * 2)
                    // 底部尖角
                    path.lineTo(triangleBottomCx, triangleBottomBase)

                    path.lineTo(triangleBottomCx + triangleHalfLength, triangleBottomHeight * 2)
                    path.lineTo(adjustedPivot + triangleBottomHeight + textWidth, triangleBottomHeight * 2)

                    bubbleRect.set(
                        adjustedPivot + triangleBottomHeight + textWidth - triangleBottomHeight,
                        0f,
                        adjustedPivot + triangleBottomHeight + textWidth + triangleBottomHeight,
                        triangleBottomHeight * 2
                    )
                    path.arcTo(bubbleRect, 90f, -180f, false)
                    path.lineTo(adjustedPivot + triangleBottomHeight, 0f)
                }
                // 尖角在气泡右侧
                1 -> {
                    // Draws the same outline, but the pointer moves to the right end: lines reach
                    // half a pointer width below the bubble at its right edge and half a pointer
                    // width beyond it at mid-height, then return before the right cap.
                    path.arcTo(bubbleRect, 270f, -180f, false)
                    path.lineTo(adjustedPivot + triangleBottomHeight + textWidth, triangleBottomHeight * 2)
                    path.lineTo(
                        adjustedPivot + rectWidth,
                        triangleBottomHeight * 2 + (leftRightPadding / 2)
                    )
                    path.lineTo(adjustedPivot + rectWidth + (leftRightPadding / 2), triangleBottomHeight)
                    path.lineTo(adjustedPivot + triangleBottomHeight + textWidth, triangleBottomHeight * 2)

                    bubbleRect.set(
                        adjustedPivot + triangleBottomHeight + textWidth - triangleBottomHeight,
                        0f,
                        adjustedPivot + triangleBottomHeight + textWidth + triangleBottomHeight,
                        triangleBottomHeight * 2
                    )
                    path.arcTo(bubbleRect, 90f, -180f, false)
                    path.lineTo(adjustedPivot + triangleBottomHeight, 0f)
                }
                // 尖角在气泡左侧
                -1 -> {
                    // Traces only a quarter of the left cap, from the top to the leftmost point.
                    // Straight lines then form a corner at x = adjustedPivot that reaches half a
                    // pointer width below the bottom, which puts the pointer at the left end.
                    path.arcTo(bubbleRect, 270f, -90f, false)
                    path.lineTo(triangleBottomCx - triangleHalfLength, triangleBottomHeight * 2)
                    path.lineTo(adjustedPivot, triangleBottomHeight * 2 + (leftRightPadding / 2))

                    path.lineTo(adjustedPivot, triangleBottomHeight)
                    path.lineTo(triangleBottomCx - triangleHalfLength, triangleBottomHeight * 2)

                    bubbleRect.set(
                        adjustedPivot + triangleBottomHeight + textWidth - triangleBottomHeight,
                        0f,
                        adjustedPivot + triangleBottomHeight + textWidth + triangleBottomHeight,
                        triangleBottomHeight * 2
                    )
                    path.arcTo(bubbleRect, 90f, -180f, false)
                    path.lineTo(adjustedPivot + triangleBottomHeight, 0f)
                }
            }

            // The path is never closed explicitly; filling with FILL_AND_STROKE treats it as
            // closed.
            canvas.drawPath(path, markerPaint)

            // 绘制气泡中的文本
            val fontMetrics = markerPaint.fontMetricsInt
            // The baseline works out to triangleHeight - descent, and since ascent is negative,
            // the y passed to drawText equals (baseline - ascent) / 2, which places the white text
            // within the bubble's height.
            val baseline = triangleBottomBase - triangleHalfLength - fontMetrics.descent
            val textHeight = fontMetrics.ascent.toFloat()
            markerPaint.color = Color.parseColor("#FFFFFF")
            canvas.drawText(
                bmi,
                adjustedPivot + rectWidth / 2 - bmiTextWidth / 2,
                (baseline + textHeight) / 2 - textHeight,
                markerPaint
            )

            // endregion
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // If the measured width is 0, the width falls back to the current laid-out width.
        width = measuredWidth
        // 测量宽度为0时使用当前宽度
        if (measuredWidth == 0) {
            width = super.getWidth()
        }

        // 各部分宽度比例 2:3:7:5:5:5，扣除5个间隙后的有效宽度
        val validWidthPercent = 1 - 5 * blankPercent
        val percentages = FloatArray(6)
        percentages[0] = 0.074074075f * validWidthPercent
        percentages[1] = 0.11111111f * validWidthPercent
        percentages[2] = 0.25925925f * validWidthPercent
        val sharedPercent = validWidthPercent * 0.18518518f
        percentages[3] = sharedPercent
        percentages[4] = sharedPercent
        percentages[5] = sharedPercent
        val widths = FloatArray(6) { width * percentages[it] }
        // region: 计算各个点的边界
        colorRectHeight = n_2.s(this, colorRectHeightDp)
        gapWidth = width * blankPercent

        var start = 0f
        // Bounds are stored as start/end pairs, and each bar starts one gap after the previous
        // end, so in the example the last bar ends at 999.99.
        for (index in 0 until 6) {
            segmentBounds[index * 2] = start
            segmentBounds[index * 2 + 1] = widths[index] + start
            start += widths[index] + gapWidth
        }
        // endregion

        cursorY = 0f
        unitPaint.run {
            isAntiAlias = true
            color = Color.parseColor(unitTextColor)
            textSize = unitTextSize
        }

        xPaint.run {
            isAntiAlias = true
            color = Color.parseColor(xCoordinateColor)
            textSize = xCoordinateSize
            // A custom typeface is loaded only for a positive resource id; at the default -1,
            // xPaint and statePaint keep their typeface.
            if (textFontId > 0) {
                typeface = FontLoader.load(textFontId, context)
            }
        }

        statePaint.run {
            isAntiAlias = true
            textSize = stateTextSize
            if (textFontId > 0) {
                typeface = FontLoader.load(textFontId, context)
            }
        }

        rulerPaint.run {
            isAntiAlias = true
            typeface = Typeface.DEFAULT_BOLD
            color = Color.parseColor(rulerColor)
            textSize = rulerValueTextSize
        }

        // 色块上方的距离
        measuredHeight = n_2.s(this, 26f)
        // 标尺单位部分的基点
        val unitBaseline = measuredHeight + unitPaint.descent()
        // 色块高度
        measuredHeight += colorRectHeight
        // 色块和X轴坐标的距离
        measuredHeight += n_2.s(this, 8f)
        // X轴的坐标
        measuredHeight += xPaint.fontSpacing

        // The status row and the bubble area are included only for a positive BMIValue, which is
        // the same condition onDraw uses to draw them.
        if (BMIValue > 0) {
            // 状态文字的基点、文字及下边界
            val stateHeight = xPaint.descent() + statePaint.fontSpacing + statePaint.descent()
            // 加上状态文字和标尺上方三角形的距离
            measuredHeight += stateHeight + n_2.s(this, 20f)
        }

        // 计算上部距离
        val rulerHeight = rulerOffsetHeight + rulerPaint.descent() + rulerPaint.fontSpacing - rulerPaint.descent()
        // If the ruler text height exceeds the unit baseline, the difference is added to the
        // height and stored as the starting cursor offset.
        if (rulerHeight > unitBaseline) {
            val topOffset = rulerHeight - unitBaseline
            measuredHeight += topOffset
            cursorY = topOffset
        }
        savedCursorY = cursorY
        // toInt truncates, so adding one pixel keeps the view at least as tall as the computed
        // float height; heightMeasureSpec is not consulted for the final height.
        setMeasuredDimension(width, measuredHeight.toInt() + 1)
    }
}
