/*
 * Draws a horizontal divider beneath every visible child of a RecyclerView, using the
 * recycler_line_divider drawable loaded once at construction. The second constructor can inset it
 * equally on both sides by one dimension resource converted to pixels.
 */
package com.zaldadex.daily.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import calvavan.legsworkout.buttandleg.R

class CommonItemDecoration : RecyclerView.ItemDecoration {

    // 1. 声明一个成员变量mDivider来存储传进来的图片
    private var mDivider: Drawable?

    // 2. 在构造器中传入图片
    constructor(context: Context) {
        this.mDivider = ContextCompat.getDrawable(
            context, R.drawable.recycler_line_divider
        )
    }

    private var rightMargin = 0
    private var leftMargin = 0

    /**
     * Reads one dimension resource as whole pixels and uses that same inset for both the left and
     * right ends of every divider.
     */
    constructor(context: Context, @DimenRes id: Int) : this(context) {
        rightMargin = context.resources.getDimensionPixelSize(id)
        leftMargin = context.resources.getDimensionPixelSize(id)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The drawable lookup can return null, and in that case no dividers are drawn at all.
        if (mDivider == null) return
        val left: Int = parent.paddingLeft
        val right: Int = parent.width - parent.paddingRight
        for (l in 0..parent.childCount - 1) {
            val child: View = parent.getChildAt(l)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts below the child's bottom margin. For example, a bottom of 200, a
            // margin of 8 and an intrinsic height of 2 give a top of 208 and a bottom of 210.
            val top: Int = child.bottom + params.bottomMargin
            val bottom: Int = top + mDivider!!.intrinsicHeight
            mDivider!!.setBounds(left + leftMargin, top, right - rightMargin, bottom)
            mDivider!!.draw(c)
        }
    }
}
