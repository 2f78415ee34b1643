package legsapp.base.common.action.listener

import android.view.View
import calvavan.legsworkout.buttandleg.ui.fragment.MyDoActionFragment

/** The pause button of the exercise page: stops the exercise's timer and animation, or lets them go on. */
class PauseClickListener(private val fragment: MyDoActionFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!fragment.isAdded) {
            return
        }
        if (fragment.state == fragment.stateRunning) {
            fragment.setPlayerPaused(true)
            fragment.showContinueButton()
        } else {
            fragment.pauseAction()
        }
    }
}
