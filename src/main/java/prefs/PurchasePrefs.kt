package prefs

import android.content.Context
import core.AppContext

/**
 * What the user has bought: the remove-ads item ([adsRemoved]) and the subscription state.
 */
object PurchasePrefs {
    private const val NAME = "purchase_prefs"

    private val preferences
        get() = AppContext.context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    var subscribed: Boolean
        get() = preferences.getBoolean("subscribed", false)
        set(value) = preferences.edit().putBoolean("subscribed", value).apply()

    var adsRemoved: Boolean
        get() = preferences.getBoolean("ads_removed", false)
        set(value) = preferences.edit().putBoolean("ads_removed", value).apply()
}
