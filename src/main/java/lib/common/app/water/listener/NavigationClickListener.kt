package lib.common.app.water.listener

import android.view.View
import com.zaldadex.workout.lanredor.fragment.WaterTrackerFinishedFragment

/** Toolbar back arrow of the finished page: leaves the drink tracker. */
class NavigationClickListener(private val fragment: WaterTrackerFinishedFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
    }
}
