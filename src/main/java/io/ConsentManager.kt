package io

import com.google.android.ump.ConsentInformation

/**
 * Keeps the consent (UMP) state of this launch and the callback told when it is known.
 */
class ConsentManager private constructor() {
    var callback: Callback? = null
    var consentInformation: ConsentInformation? = null

    /** Ads may be requested under the consent obtained. */
    fun canRequestAds(): Boolean {
        return consentInformation?.canRequestAds() == true
    }

    interface Callback {
        /** The consent state is known. */
        fun onSuccess(canRequestAds: Boolean)

        fun onError(message: String)
    }

    companion object {
        private var instance: ConsentManager? = null

        @Synchronized
        fun getInstance(): ConsentManager {
            return instance ?: ConsentManager().also { instance = it }
        }
    }
}
