package hooks

import android.app.Activity
import app.daily.home.AnalyticsHelper

/** Hooks the app runs when one of its screens is set up. */
object ActivityHooks {

    /** The screen's content is being set up: it is counted as shown. */
    fun onInit(activity: Activity) {
        AnalyticsHelper.trackScreen(activity)
    }
}
