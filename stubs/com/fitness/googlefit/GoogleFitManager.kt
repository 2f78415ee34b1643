// Stand-in for the Google Fit connector (Google Fit / play-services-fitness not served): only the members this app calls.
// It grants nothing: a connect attempt always ends "not connected".
package com.fitness.googlefit

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension
import com.google.android.gms.common.api.Scope

class GoogleFitManager(private val activity: Activity) {

    /** Google Fit is not available: reports "not connected" (2). */
    fun connect() {
        connectResultResult.value = CONNECT_RESULT_OFF
    }

    /** No sign-in flow is ever started, so no result is expected. */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
    }

    companion object {
        private const val CONNECT_RESULT_OFF = 2

        /** Outcome of a connect attempt: 0 connected, 2 not connected. */
        val connectResultResult = MutableLiveData<Int>()

        /** The Google Fit permissions the app asks for (write body and activity data). */
        @JvmStatic
        fun getFitnessOptions(): GoogleSignInOptionsExtension = object : GoogleSignInOptionsExtension {
            override fun getExtensionType(): Int = GoogleSignInOptionsExtension.FITNESS

            override fun toBundle(): Bundle = Bundle()

            override fun getImpliedScopes(): List<Scope> = listOf(
                Scope("https://www.googleapis.com/auth/fitness.body.write"),
                Scope("https://www.googleapis.com/auth/fitness.activity.write")
            )
        }
    }
}
