/*
 * Passes each selected ViewPager page index to view.selectPage; scroll state and scroll offset
 * events are ignored.
 */
package zalretec

import androidx.viewpager.widget.ViewPager
import calvavan.legsworkout.buttandleg.view.NewUserGuideFlagView

class NewUserGuidePageListener(val view: NewUserGuideFlagView) :
    ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        view.selectPage(position)
    }

}
