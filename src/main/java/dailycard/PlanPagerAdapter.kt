package dailycard

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.d0_2

import app.stage.AdvancedStageFragment
import app.stage.BeginnerStageFragment
import app.stage.IntermediateStageFragment

import java.util.LinkedHashMap

class PlanPagerAdapter(fm: FragmentManager) : d0_2(fm) {

    val fragments = LinkedHashMap<Int, Fragment>()

    override fun a(container: ViewGroup, position: Int, t: Any) {
        super.a(container, position, t)
        fragments.remove(position)
    }

    override fun d(): Int = 3

    override fun t(position: Int): Fragment {
        val fragment = when (position) {
            0 -> BeginnerStageFragment()
            1 -> IntermediateStageFragment()
            else -> AdvancedStageFragment()
        }
        fragments[position] = fragment
        return fragment
    }
}
