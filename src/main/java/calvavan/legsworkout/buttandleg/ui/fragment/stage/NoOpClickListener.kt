package calvavan.legsworkout.buttandleg.ui.fragment.stage

import android.view.View

// Swallows clicks without doing anything
object NoOpClickListener : View.OnClickListener {
    /**
     * One shared instance; the click and its view are ignored.
     */
    override fun onClick(v: View?) {}
}
