package listener

import androidx.viewpager.widget.ViewPager
import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideActivity

/** The guide moved to another page: the activity follows it (page number, Next button). */
class GuidePageChangeListener(private val activity: NewUserGuideActivity) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        activity.currentPage = position
        activity.updateStep(position)
    }
}
