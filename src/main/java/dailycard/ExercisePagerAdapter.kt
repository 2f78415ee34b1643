package dailycard

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.d0_2

import app.guide.BreastGuideFragment
import app.guide.HipGuideFragment
import app.guide.WaistGuideFragment

import java.util.LinkedHashMap

class ExercisePagerAdapter(fm: FragmentManager) :
    d0_2(fm) {

    val fragments = LinkedHashMap<Int, Fragment>()

    override fun a(container: ViewGroup, position: Int, t: Any) {
        super.a(container, position, t)
        fragments.remove(position)
    }

    override fun d(): Int = 3

    override fun t(position: Int): Fragment {
        val fragment = when (position) {
            0 -> WaistGuideFragment()
            1 -> BreastGuideFragment()
            else -> HipGuideFragment()
        }
        fragments[position] = fragment
        return fragment
    }
}
