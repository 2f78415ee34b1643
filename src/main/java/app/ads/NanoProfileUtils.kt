package app.ads

import prefs.PurchasePrefs

/** Whether the app may show its ads: not once the user has bought "remove ads". */
object NanoProfileUtils {
    val adsEnabled: Boolean
        get() = !PurchasePrefs.adsRemoved
}
