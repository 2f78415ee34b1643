package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zaldadex.daily.detail.workouts.WorkoutHistoryFragment
import com.zaldadex.daily.detail.workouts.WorkoutRecentFragment
import com.zaldadex.daily.detail.workouts.WorkoutSummaryFragment

/** The workout-record tabs, one per title: 0 the weekly report, 1 the history with its calendar, 2 the recent plans. */
class HistoryAdapter(fm: FragmentManager, private val titles: Array<String>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> WorkoutSummaryFragment()
        1 -> WorkoutHistoryFragment()
        else -> WorkoutRecentFragment()
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
