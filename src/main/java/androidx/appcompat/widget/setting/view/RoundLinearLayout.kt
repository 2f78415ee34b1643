/*
 * Clips everything the layout draws, background and children alike, to a rounded rectangle whose
 * corner radius comes from a dp attribute or from setRadius; the clip path is rebuilt in
 * onSizeChanged and after setRadius.
 */
package androidx.appcompat.widget.setting.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import layoutattrs.RoundLinearLayoutStyleable

open class RoundLinearLayout : LinearLayout {

    private val path = Path()

    /**
     * Pixels; the one-argument constructor keeps this 20 unconverted, while the other paths
     * convert dp, e.g. 20 dp at density 2 gives 40.
     */
    private var radius = 20

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, RoundLinearLayoutStyleable.attrs)

        val dp = a.getInt(0, 20)
        radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            getContext().resources.displayMetrics,
        ).toInt()

        a.recycle()
    }

    fun setRadius(v: Int) {
        radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            v.toFloat(),
            context.resources.displayMetrics,
        ).toInt()
        // Rebuilding with the current size shows the new corners without waiting for a resize.
        updatePath(super.getWidth(), super.getHeight())
        invalidate()
    }

    fun updatePath(w: Int, h: Int) {
        val p = path
        p.reset()
        val rectF = RectF()
        rectF.set(0f, 0f, w.toFloat(), h.toFloat())
        p.addRoundRect(rectF, radius.toFloat(), radius.toFloat(), Path.Direction.CW)
        p.close()
    }

    final override fun draw(canvas: Canvas) {
        // Save and restoreToCount keep the clip from affecting whatever draws on this canvas next;
        // until the first size change the path is empty, so nothing is visible.
        val count = canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(count)
    }

    public final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath(w, h)
    }
}
