/*
 * Keeps the selected tab's title bold and the others in the default typeface by setting the
 * typeface of the text views in each tab's view; TabSetupRunnable reuses setBold for tabs already
 * laid out.
 */
package app.common.ui.base.listeners

import android.graphics.Typeface
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import calvavan.legsworkout.buttandleg.ui.fragment.MyInfoFragment

/** The animation / video tabs of the exercise info page: the selected tab's title is bold. */
class TabSelectListener(private val fragment: MyInfoFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        setBold(tab, true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        setBold(tab, false)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    companion object {
        fun setBold(tab: TabLayout.Tab?, bold: Boolean) {
            // A null tab or a tab with no view is left unchanged, and only direct children are
            // checked, so deeper text keeps its typeface.
            val tabView = tab?.view ?: return
            for (i in 0 until tabView.childCount) {
                val child = tabView.getChildAt(i)
                if (child is TextView) {
                    child.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                }
            }
        }
    }
}
