/*
 * Pager whose pages are the given fragments in list order; the count and positions follow the list
 * directly.
 */
package dailycard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentListPagerAdapter(fm: FragmentManager, val fragments: List<Fragment>) :
    FragmentPagerAdapter(fm) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
