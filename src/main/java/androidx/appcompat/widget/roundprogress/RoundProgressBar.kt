/*
 * Draws a circular progress indicator whose geometry all comes from the view's width: a base ring,
 * then either a clockwise arc (style 0) or a filled pie sector (style 1) starting at twelve
 * o'clock, then either the percentage text or a background drawable in the middle. Colours, sizes,
 * max and styles are read once from styled attributes in init. progress and max have synchronized
 * accessors, and the progress setter posts an invalidate, so progress may be set from a background
 * thread. One shared stroke paint is reconfigured for each pass in onDraw, so each pass sets the
 * style, width and colour it needs before drawing.
 */
package androidx.appcompat.widget.roundprogress

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import fonts.FontLoader
import progressattrs.RoundProgressBarStyleable

class RoundProgressBar(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    private val strokePaint = Paint()
    /**
     * Used only for the round dot drawn where the arc starts, and only when a background drawable
     * is set.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 底圈颜色
     */
    var circeColor: Int

    /**
     * 圆环颜色
     */
    var circleProgressColor: Int

    /**
     * 中间进度百分比的字符串的颜色
     */
    private val textColor: Int

    /**
     * 中间进度百分比的字符串的字体大小
     */
    var textSize: Float

    /**
     * 字体
     */
    var textFontId = -1

    /**
     * 圆环的宽度
     */
    var roundWidth: Float


    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    @set:Synchronized
    @get:Synchronized
    var progress = 0
        set(value) {
            // Negative values throw instead of being clamped, while values above max are clamped,
            // e.g. with max 100 a value of 150 is stored as 100.
            if (value < 0) {
                throw IllegalArgumentException("progress not less than 0")
            }

            val max = max
            val p = if (value > max) {
                max
            } else {
                value
            }

            if (p <= max) {
                field = p
                postInvalidate()
            }
        }

    /**
     * 最大进度
     */
    @set:Synchronized
    @get:Synchronized
    var max = 100
        set(value) {
            if (value < 0) {
                throw IllegalArgumentException("max not less than 0")
            } else field = value
        }

    /**
     * 是否显示中间的进度
     */
    val textIsDisplayable: Boolean

    /**
     * 进度的风格，实心或者空心
     */
    val style: Int
    val progressStyle: Int
    private val backgroundDrawable: Drawable?
    private val inset: Int

    init {
        // The indexes are positions in the styleable array, and each read falls back to the
        // default given when the attribute is absent; max is assigned through its setter, so a
        // negative value there throws during construction.
        val mTypedArray = context.obtainStyledAttributes(attrs, RoundProgressBarStyleable.attrs)
        
        circeColor = mTypedArray.getColor(7,
            Color.RED) // 圆形颜色
        
        circleProgressColor = mTypedArray.getColor(8,
            Color.GREEN) // 圆环颜色
        
        textColor = mTypedArray.getColor(2,
            Color.GREEN) // 中间的进度百分比的字符串的颜色
        
        textSize = mTypedArray.getDimension(4,
            15f) // 中间的进度百分比的字符串的字体大小
        
        // -1 means no custom font, since onDraw loads one only when the id is positive.
        textFontId = mTypedArray.getResourceId(3, -1) // 自定义字体
        
        //圆环的宽度
        roundWidth = mTypedArray.getDimension(9,
            5f) // 圆环的宽度
        
        //最大进度
        max = mTypedArray.getInteger(5,
            100) // 最大进度
        
        //是否显示中间的进度
        textIsDisplayable = mTypedArray.getBoolean(11,
            true) // 是否显示中间的进度
        backgroundDrawable = mTypedArray.getDrawable(0) //背景图
        
        // 重新裁剪中间图片
        inset = mTypedArray.getDimension(1, 10f).toInt()
        // 0 selects the ring arc and 1 the filled sector; any other value draws only the base ring
        // and the centre content.
        style = mTypedArray.getInt(10, 0)
        // 1 gives flat arc ends; any other value gives rounded ends.
        progressStyle = mTypedArray.getInt(6, 0)
        mTypedArray.recycle()
    }

    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        /**
         * 画最外层的大圈
         */
        val centre = width / 2 // 获取圆心的x坐标

        // The radius is pulled in by half the stroke so the ring's outer edge meets the view edge,
        // e.g. width 200 and roundWidth 10 give centre 100 and radius 95; height is never read, so
        // the vertical centre is also width / 2.
        val radius = (centre - roundWidth / 2).toInt() // 圆环的半径

        with(strokePaint) {
            color = circeColor // 设置圆环的颜色
            style = Paint.Style.STROKE // 设置空心
            strokeWidth = roundWidth // 设置圆环的宽度
            isAntiAlias = true // 消除锯齿
        }

        val radiusFloat = radius.toFloat()
        canvas.drawCircle(
            centre.toFloat(), centre.toFloat(), radiusFloat,
            strokePaint
        )

        strokePaint.color = circleProgressColor
        if (progressStyle == 1) {
            strokePaint.strokeCap = Paint.Cap.BUTT
        } else {
            strokePaint.strokeCap = Paint.Cap.ROUND
        }
        val icon = backgroundDrawable
        if (style == 0) {
            val oval = RectF(
                (centre - radius).toFloat(), (centre - radius).toFloat(),
                (centre + radius).toFloat(), (centre + radius).toFloat()
            ) // 用于定义的圆弧的形状和大小的界限

            strokePaint.strokeWidth = roundWidth // 设置圆环的宽度
            strokePaint.style = Paint.Style.STROKE
            if (icon != null) {
                fillPaint.run {
                    color = circleProgressColor
                    style = Paint.Style.FILL
                }
                // A filled dot of diameter roundWidth sits at the top of the ring, where the arc
                // starts at -90 degrees.
                canvas.drawCircle(centre.toFloat(), (centre - radius).toFloat(), roundWidth / 2,
                    fillPaint)
            }
            // The sweep uses integer math before conversion, e.g. progress 25 of 100 gives 90
            // degrees and 1 of 3 gives 120; with max 0 the sweep is zero.
            canvas.drawArc(
                oval, -90f, if (max > 0) (360 * progress / max).toFloat() else 0f,
                false, strokePaint
            ) // 根据进度画圆弧
        } else if (style == 1) {
            // The sector fills the square from 0 to twice the centre, which is the full width, and
            // ignores roundWidth.
            val oval = RectF(
                (centre - centre).toFloat(), (centre - centre).toFloat(),
                (centre + centre).toFloat(), (centre + centre).toFloat()
            ) // 用于定义的圆弧的形状和大小的界限

            strokePaint.style = Paint.Style.FILL
            strokePaint.strokeWidth = roundWidth
            if (progress != 0 && max > 0) canvas.drawArc(
                oval, -90f, (360 * progress / max).toFloat(), true, strokePaint
            ) // 根据进度画圆弧

        }

        if (textIsDisplayable) {

            /**
             * 画进度百分比
             */
            strokePaint.style = Paint.Style.FILL
            // Zero width and FILL replace the stroke settings left by the arc passes, so the text
            // is drawn as solid glyphs.
            strokePaint.strokeWidth = 0f
            strokePaint.color = textColor

            strokePaint.textSize = textSize
            strokePaint.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
            if (textFontId > 0) {
                strokePaint.typeface = FontLoader.load(textFontId, context)
            }

            // Float division followed by truncation, e.g. 2 of 3 gives 66.
            val percent = (progress.toFloat() / max.toFloat() * 100).toInt()

            val textWidth = strokePaint.measureText("$percent%")
            if (icon != null) {
                // The drawable replaces the text. radius / 1.414 approximates half the side of the
                // square inscribed in the ring, and inset shrinks it on every side: with centre
                // 100, radius 95 and inset 10, w is 67 and the bounds run from 43 to 157.
                val w = (radiusFloat / 1.414f).toInt()
                val left = centre - w + inset
                val right = centre + w - inset
                icon.setBounds(left, left, right, right)
                icon.draw(canvas)
            } else {
                // The baseline moves down by two fifths of the text size so the digits sit near
                // the vertical centre.
                canvas.drawText("$percent%", centre - textWidth / 2,
                    (centre + textSize * 2 / 5), strokePaint) // 画出进度百分比
            }
        }
    }
}
