package store

import android.app.Activity
import androidx.lifecycle.u_2

/**
 * Google Fit was connected from the guide. Writing weight and height to Fit is left to the Google Fit
 * stand-in (issue "Google Fit"), which has no data API yet.
 */
object ConnectHelper {

    /** The connection is done (no longer connecting). */
    @JvmStatic
    fun onConnected(activity: Activity) {
        u_2.b = false
    }

    /** Hands the saved weight and height to Google Fit once its data API is there. */
    @JvmStatic
    fun syncData(activity: Activity) {
    }
}
