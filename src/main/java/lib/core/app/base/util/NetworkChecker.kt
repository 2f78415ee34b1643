/*
 * Returns true only when a ConnectivityManager exists and its active network is connected. It
 * returns false when the service is missing or there is no active network.
 */
package lib.core.app.base.util

import android.content.Context
import android.net.ConnectivityManager

/** Whether a network connection is up. */
object NetworkChecker {

    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
