package lib.common.app.ui.helper

import android.app.Activity
import android.content.Context
import android.view.View
import com.fitness.googlefit.GoogleFitManager
import com.fitness.googlefit.GoogleFitUtils
import com.google.android.fitness.FitPermissionDialog1
import com.google.android.gms.auth.api.signin.GoogleSignIn

/**
 * The Google Fit permission card of the daily page: asks once for the Fit permissions (dialog, then the Fit
 * connection); the card goes away when the permissions are granted or the user said they don't need them
 * ("fit_permission_user_confirmed" in "fit_permission_sp").
 */
object FitPermissionHelper {

    private const val SP_NAME = "fit_permission_sp"
    private const val KEY_USER_CONFIRMED = "fit_permission_user_confirmed"

    /** The request waiting for the outcome of the Fit connection. */
    @JvmStatic
    var pendingCallback: PermissionCallback? = null

    /** The request is settled: hides the permission card [view], then runs [onSuccess]. */
    class PermissionCallback(val view: View, val activity: Activity, val onSuccess: () -> Unit) {
        fun onSuccess() {
            view.visibility = View.GONE
            onSuccess.invoke()
        }
    }

    /** The buttons of the permission dialog. */
    class DialogCallback(val activity: Activity, val callback: PermissionCallback) : FitPermissionDialog1.ResultCallback {
        override fun onNext() {
            GoogleFitManager(activity).connect()
            if (isAuthorized(activity)) {
                pendingCallback = null
                callback.onSuccess()
            }
        }

        override fun onDontNeed() {
            activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_USER_CONFIRMED, true).apply()
            pendingCallback = null
            callback.onSuccess()
        }

        override fun onCancel() {
        }
    }

    /** The answer of the Fit permission screen that [DialogCallback] asked for from [activity]: connects, then settles the request. */
    @JvmStatic
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int) {
        GoogleFitManager(activity).onActivityResult(requestCode, resultCode)
        if (isAuthorized(activity)) {
            pendingCallback?.onSuccess()
            pendingCallback = null
        }
    }

    private fun isAuthorized(activity: Activity): Boolean {
        return try {
            val account = GoogleSignIn.getLastSignedInAccount(activity)
            GoogleSignIn.hasPermissions(account, GoogleFitManager.getFitnessOptions())
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Whether to ask for the Fit permissions: Fit is supported here and not authorized yet; with
     * [checkUserConfirmed], not when the user already said they don't need them.
     */
    fun needRequestPermission(activity: Activity, checkUserConfirmed: Boolean): Boolean {
        if (!GoogleFitUtils.isSupported(activity) || isAuthorized(activity)) {
            return false
        }
        if (checkUserConfirmed) {
            return !activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getBoolean(KEY_USER_CONFIRMED, false)
        }
        return true
    }

    /** Asks for the permissions with the dialog; [onSuccess] runs once the request is settled. */
    fun requestPermission(activity: Activity, view: View, onSuccess: () -> Unit) {
        val callback = PermissionCallback(view, activity, onSuccess)
        pendingCallback = callback
        val dialog = FitPermissionDialog1(activity)
        dialog.callback = DialogCallback(activity, callback)
        dialog.show()
    }
}
