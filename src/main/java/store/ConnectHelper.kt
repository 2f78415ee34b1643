package store

import android.app.Activity
import androidx.lifecycle.u_2
import app.workout.core.data.WeightRecords

/** Google Fit was connected from the guide: the connection is done, and the saved weight and height go to Fit. */
object ConnectHelper {

    /** The helper itself, as the weight page reaches it. */
    val instance: ConnectHelper get() = this

    /** The connection is done (no longer connecting). */
    @JvmStatic
    fun onConnected(activity: Activity) {
        u_2.b = false
    }

    /** Hands the saved weight and height to Google Fit (when its sync is on and allowed). */
    @JvmStatic
    fun syncData(activity: Activity) {
        WeightRecords.syncWeight(activity)
        WeightRecords.syncHeight(activity)
    }
}
