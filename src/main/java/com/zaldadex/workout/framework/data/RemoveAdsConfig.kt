package com.zaldadex.workout.framework.data

import prefs.PurchasePrefs

/**
 * Remove-ads state of the Mine tab: once the remove-ads item is bought, the "remove ad" row is hidden.
 */
object RemoveAdsConfig {
    val hideMoreFunction: Boolean
        get() = PurchasePrefs.adsRemoved
}
