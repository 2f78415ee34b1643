package app.iap

import prefs.PurchasePrefs

/** The in-app purchases as the Mine tab reads them: [removeAds] once the remove-ads item is bought. */
object IapPrefs {
    val removeAds: Boolean
        get() = PurchasePrefs.adsRemoved
}
