package app.fit.sync

import android.app.Activity
import androidx.fragment.app.Fragment
import app.googlefit.GoogleFitManager
import com.google.android.gms.auth.api.signin.GoogleSignIn

/** Google Fit connection of a screen, on the app's GoogleFitManager; keeps the last state it was told. */
class GoogleFitHelper(private val activity: Activity) {
    private val manager = GoogleFitManager(activity)

    var isConnected = false
        private set

    /** Asks for Google Fit's permission (from the fragment) when it is not given yet. */
    fun connect(fragment: Fragment) = manager.connect(fragment)

    /** Connects without asking: only when the permission was given before, else the connection fails. */
    fun connectSilently() {
        val options = GoogleFitManager.getFitnessOptions()
        if (GoogleSignIn.hasPermissions(GoogleSignIn.getAccountForExtension(activity, options), options)) {
            manager.connect()
        } else {
            GoogleFitManager.status.value = 1
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) = manager.onActivityResult(requestCode, resultCode)

    fun handleEvent(event: FitEvent) {
        isConnected = event.type == 0
    }
}
