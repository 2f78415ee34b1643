package app.billing

import android.content.Context
import android.view.View
import com.fitness.googlefit.GoogleFitManager
import com.google.android.gms.auth.api.signin.GoogleSignIn

/** Google Fit state of the weight screen's Fit permission card. */
object WorkoutStatus {

    /**
     * Whether Google Fit is usable: a signed-in Google account that holds the Fit permissions.
     * With [accountOnly] (when the screen stops listening) a signed-in account is enough.
     */
    @JvmStatic
    fun isReady(context: Context, accountOnly: Boolean): Boolean {
        val account = GoogleSignIn.getLastSignedInAccount(context) ?: return false
        return accountOnly || GoogleSignIn.hasPermissions(account, GoogleFitManager.getFitnessOptions())
    }

    /** Fit is connected: the permission card is no longer needed; then runs [callback]. */
    @JvmStatic
    fun attachCard(context: Context, card: View, callback: Runnable) {
        card.visibility = View.GONE
        callback.run()
    }
}
