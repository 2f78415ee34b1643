package calvavan.legsworkout.buttandleg.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import calvavan.legsworkout.buttandleg.R

/**
 * The guide's step marks: one bar per page of [viewPager]; the pages up to the one shown are marked.
 */
class NewUserGuideFlagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var viewPager: ViewPager? = null

    init {
        orientation = HORIZONTAL
    }

    /** Marks the pages up to [position]. */
    fun updatePosition(position: Int) {
        val count = viewPager?.adapter?.count ?: 0
        if (childCount != count) {
            removeAllViews()
            val height = (4 * resources.displayMetrics.density).toInt()
            val gap = (3 * resources.displayMetrics.density).toInt()
            for (i in 0 until count) {
                val flag = View(context)
                val params = LayoutParams(0, height, 1f)
                params.marginStart = gap
                params.marginEnd = gap
                addView(flag, params)
            }
        }
        for (i in 0 until childCount) {
            val color = if (i <= position) R.color.colorAccent else R.color.gray_eee
            getChildAt(i).setBackgroundColor(ContextCompat.getColor(context, color))
            getChildAt(i).isSelected = i <= position
        }
    }

    /** The pager moved to [position]. */
    fun selectPage(position: Int) {
        updatePosition(position)
    }
}
