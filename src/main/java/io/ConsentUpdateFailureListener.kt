package io

import android.content.Context
import com.google.android.ump.FormError
import com.google.android.ump.OnConsentInfoUpdateFailureListener

/**
 * The consent state could not be updated: the callback gets the error.
 */
class ConsentUpdateFailureListener(
    private val context: Context,
    private val callback: ConsentManager.Callback
) : OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(error: FormError) {
        callback.onError("update failure ${error.message}")
    }
}
