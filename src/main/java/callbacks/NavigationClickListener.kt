package callbacks

import android.app.Activity
import android.view.View

/** Toolbar back arrow of a screen: goes back as the back key does. */
class NavigationClickListener(private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
