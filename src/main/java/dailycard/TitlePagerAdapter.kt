package dailycard

import android.content.Context

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.g0_2

class TitlePagerAdapter(fm: FragmentManager, val titles: Array<String>, val context: Context) :
    g0_2(fm) {

    override fun d(): Int = titles.size

    override fun f(position: Int): CharSequence? = titles[position]
}
