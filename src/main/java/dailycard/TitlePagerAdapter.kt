/*
 * State-saving pager whose page count and tab titles come from the titles array, one page per
 * title.
 */
package dailycard

import android.content.Context

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class TitlePagerAdapter(fm: FragmentManager, val titles: Array<String>, val context: Context) :
    FragmentStatePagerAdapter(fm) {

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence? = titles[position]
}
