// Stand-in for the Google Fit helpers (Google Fit / play-services-fitness not served): only the members this app calls.
// It grants nothing: Google Fit is neither supported nor connected.
package com.fitness.googlefit

import android.content.Context

object GoogleFitUtils {
    fun isConnected(context: Context): Boolean = false

    fun isSupported(context: Context): Boolean = false
}
