package app.common.ui.base.listeners

import android.view.View
import calvavan.legsworkout.buttandleg.ui.fragment.MyInfoFragment

/** A tap on the dimmed background of the exercise info page closes it, as the back key does. */
class BackClickListener(private val fragment: MyInfoFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.onBackPressed()
    }
}
