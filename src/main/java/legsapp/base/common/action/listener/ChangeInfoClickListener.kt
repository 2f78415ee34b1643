package legsapp.base.common.action.listener

import android.view.View
import calvavan.legsworkout.buttandleg.ui.fragment.MyDoActionFragment
import com.zaldadex.workout.framework.feature.doaction.WDoActionActivity

/** The time/calories box of the exercise page: switches the workout's pages between the time passed and the calories. */
class ChangeInfoClickListener(private val fragment: MyDoActionFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = fragment.activity as? WDoActionActivity ?: return
        activity.isShowTime = !activity.isShowTime
        fragment.updateChangeInfo()
    }
}
