/*
 * Reserves a strip of height pixels below every row in getItemOffsets, and onDraw paints that
 * strip from each child's bottom edge, inset 20dp from the padded sides, in translucent black.
 * Only children currently laid out get a strip drawn.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Thin divider under each language row, inset from both sides.
 */
class LanguageItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val density = context.resources.displayMetrics.density
    /**
     * At least one pixel: density 3 gives 1.5, truncated to 1; density 1 gives 0.5, truncated to 0
     * and raised to 1.
     */
    private val height = Math.max(1, (density * 0.5f).toInt())
    private val inset = (density * 20).toInt()
    private val paint = Paint().apply { color = 0x1F000000 }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, height)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = child.bottom.toFloat()
            c.drawRect((parent.paddingLeft + inset).toFloat(), top, (parent.width - parent.paddingRight - inset).toFloat(), top + height, paint)
        }
    }
}
