package clicks

import android.view.View
import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutReplaceActivity

/** "Cancel" of the replace screen (type 1): it slides out with nothing replaced. */
class CancelClickListener(private val owner: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (type == 1) (owner as MyWorkoutReplaceActivity).animateOut()
    }
}
