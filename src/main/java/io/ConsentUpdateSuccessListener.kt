package io

import android.content.Context
import com.google.android.ump.OnConsentInfoUpdateSuccessListener
import logging.CrashlyticsLogger

/**
 * The consent state was updated: tells the callback whether ads may be requested.
 */
class ConsentUpdateSuccessListener(
    private val manager: ConsentManager,
    private val context: Context,
    private val callback: ConsentManager.Callback
) : OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        val status = manager.consentInformation?.consentStatus
        CrashlyticsLogger.getInstance().log("ConsentManager status $status")
        callback.onSuccess(manager.canRequestAds())
    }
}
