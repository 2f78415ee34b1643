package screen

import android.app.Activity
import android.content.pm.ActivityInfo

/** Screen set-up shared by the guide and plan screens: they are laid out for portrait only. */
object ScreenHelper {

    @JvmStatic
    fun setup(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}
