package shared.common.core.water.setting

import android.view.View
import com.zaldadex.workout.lanredor.fragment.WaterTrackerSettingFragment

/** Toolbar back arrow of the drink settings page. */
class NavigationClickListener(private val fragment: WaterTrackerSettingFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.onBackPressed()
    }
}
