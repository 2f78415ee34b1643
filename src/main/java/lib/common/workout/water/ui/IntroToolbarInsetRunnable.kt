package lib.common.workout.water.ui

import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import calvavan.legsworkout.buttandleg.R
import com.zaldadex.workout.lanredor.fragment.WaterTrackerIntroduceFragment

/** Moves the intro page's toolbar below the status bar (the page draws under it). */
class IntroToolbarInsetRunnable(
    private val fragment: WaterTrackerIntroduceFragment,
    private val statusHeight: Int
) : Runnable {
    override fun run() {
        val toolbar = fragment.view?.findViewById<Toolbar>(R.id.wt_guide_toolbar) ?: return
        val params = toolbar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = statusHeight
        toolbar.layoutParams = params
    }
}
