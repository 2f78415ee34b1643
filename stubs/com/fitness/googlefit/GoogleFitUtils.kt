// Stand-in for the Google Fit helpers of the workout library (not served): only the members this app calls.
// It grants nothing: connected means the user turned Fit sync on and the Google account holds the Fit permission.
package com.fitness.googlefit

import android.content.Context
import androidx.lifecycle.u_2
import com.google.android.gms.auth.api.signin.GoogleSignIn

object GoogleFitUtils {
    fun isConnected(context: Context): Boolean {
        if (!u_2.f(context)) {
            return false
        }
        val account = GoogleSignIn.getLastSignedInAccount(context)
        return GoogleSignIn.hasPermissions(account, GoogleFitManager.getFitnessOptions())
    }

    /** Google Fit (the play-services-fitness stand-in here) is on every device the app runs on. */
    fun isSupported(context: Context): Boolean = true
}
