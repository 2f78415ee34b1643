package calvavan.legsworkout.buttandleg.ui

import io.ConsentManager
import logging.CrashlyticsLogger

/**
 * Consent callback of the splash: records the consent result of this launch.
 */
class SplashAdCallback : ConsentManager.Callback {

    override fun onSuccess(canRequestAds: Boolean) {
        CrashlyticsLogger.getInstance().log("ConsentManager canRequestAds $canRequestAds")
    }

    override fun onError(message: String) {
        CrashlyticsLogger.getInstance().log("ConsentManager error $message")
    }
}
