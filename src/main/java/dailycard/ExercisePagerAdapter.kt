/*
 * Pager with three fixed pages: waist, breast and hip guide fragments. getItem records each
 * fragment it builds under its position and destroyItem drops that entry, so fragments maps
 * positions to pages built by this adapter.
 */
package dailycard

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import app.guide.BreastGuideFragment
import app.guide.HipGuideFragment
import app.guide.WaistGuideFragment

import java.util.LinkedHashMap

class ExercisePagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm) {

    val fragments = LinkedHashMap<Int, Fragment>()

    override fun destroyItem(container: ViewGroup, position: Int, t: Any) {
        super.destroyItem(container, position, t)
        fragments.remove(position)
    }

    override fun getCount(): Int = 3

    override fun getItem(position: Int): Fragment {
        val fragment = when (position) {
            0 -> WaistGuideFragment()
            1 -> BreastGuideFragment()
            else -> HipGuideFragment()
        }
        // Only fragments built here are recorded; a page the FragmentManager reuses without
        // calling getItem is absent from the map.
        fragments[position] = fragment
        return fragment
    }
}
