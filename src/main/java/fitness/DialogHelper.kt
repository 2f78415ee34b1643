package fitness

import android.app.Activity
import android.content.Context
import app.billing.WorkoutStatus
import com.fitness.googlefit.GoogleFitManager

/** The Google Fit permission card and request. */
object DialogHelper {

    /** The card asking for the Fit permissions shows while Fit is not usable. */
    @JvmStatic
    fun shouldShowCard(context: Context): Boolean = !WorkoutStatus.isReady(context, false)

    /** Google Fit may read and write the height and weight. */
    @JvmStatic
    fun hasPermission(context: Context): Boolean = WorkoutStatus.isReady(context, false)

    /** Starts the Fit connection (sign-in and permissions). */
    @JvmStatic
    fun requestPermission(activity: Activity) {
        GoogleFitManager(activity).connect()
    }

    /** Hands the result of the Fit sign-in / permission request to the connector. */
    @JvmStatic
    fun handleActivityResult(requestCode: Int, resultCode: Int, activity: Activity) {
        GoogleFitManager(activity).onActivityResult(requestCode, resultCode)
    }
}
