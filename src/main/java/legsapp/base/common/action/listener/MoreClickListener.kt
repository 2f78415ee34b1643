package legsapp.base.common.action.listener

import android.content.Intent
import android.view.View
import calvavan.legsworkout.buttandleg.ui.activity.SoundSettingActivity
import calvavan.legsworkout.buttandleg.ui.fragment.MyDoActionFragment

/** The "more" button of the exercise page: the sound settings (voice, coach tips, mute), as on the ready page. */
class MoreClickListener(private val fragment: MyDoActionFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = fragment.activity ?: return
        activity.startActivity(Intent(activity, SoundSettingActivity::class.java))
    }
}
