package zalretec

import androidx.viewpager.widget.ViewPager
import calvavan.legsworkout.buttandleg.view.NewUserGuideFlagView

class NewUserGuidePageListener(val view: NewUserGuideFlagView) :
    ViewPager.i_2 {
    override fun b(state: Int) {}
    override fun a(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun c(position: Int) {
        view.selectPage(position)
    }

}
