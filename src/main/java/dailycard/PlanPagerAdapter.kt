/*
 * Pager with three fixed pages: beginner, intermediate and advanced stage fragments. getItem
 * records each fragment it builds under its position and destroyItem drops that entry, so
 * fragments maps positions to pages built by this adapter.
 */
package dailycard

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import app.stage.AdvancedStageFragment
import app.stage.BeginnerStageFragment
import app.stage.IntermediateStageFragment

import java.util.LinkedHashMap

class PlanPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    val fragments = LinkedHashMap<Int, Fragment>()

    override fun destroyItem(container: ViewGroup, position: Int, t: Any) {
        super.destroyItem(container, position, t)
        fragments.remove(position)
    }

    override fun getCount(): Int = 3

    override fun getItem(position: Int): Fragment {
        // Any position other than 0 or 1 yields the advanced stage, and getCount keeps positions
        // at 2 or below.
        val fragment = when (position) {
            0 -> BeginnerStageFragment()
            1 -> IntermediateStageFragment()
            else -> AdvancedStageFragment()
        }
        fragments[position] = fragment
        return fragment
    }
}
