package fitness.app.common.ui.listener

import android.view.View
import calvavan.legsworkout.buttandleg.ui.fragment.MyReadyFragment
import com.zaldadex.workout.framework.feature.doaction.WDoActionActivity

/** The time/calories box of the ready page: switches the workout's pages between the time passed and the calories. */
class ChangeInfoClickListener(private val fragment: MyReadyFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = fragment.activity as? WDoActionActivity ?: return
        activity.isShowTime = !activity.isShowTime
        fragment.updateChangeInfo()
    }
}
