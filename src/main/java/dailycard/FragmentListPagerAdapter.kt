package dailycard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.d0_2

class FragmentListPagerAdapter(fm: FragmentManager, val fragments: List<Fragment>) :
    d0_2(fm) {

    override fun d(): Int = fragments.size

    override fun t(position: Int): Fragment = fragments[position]
}
