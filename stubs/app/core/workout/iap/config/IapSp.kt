// Stand-in for the in-app billing v3 helper library (IabHelper and its types; Google Play's billing service is not
// reachable here, so setup fails and nothing is ever bought): only the members this app calls.
package app.core.workout.iap.config

import android.content.Context
import android.content.SharedPreferences
import app.core.workout.iap.billing.SkuDetails
import app.core.workout.iap.data.PurchaseData
import base.AppContextHolder
import org.json.JSONArray
import org.json.JSONObject

/** The last known purchases and item details, kept in SharedPreferences "iap_sp". */
object IapSp {
    private val preferences: SharedPreferences
        get() = AppContextHolder.getContext().getSharedPreferences("iap_sp", Context.MODE_PRIVATE)

    /** The ids of the items bought. */
    var purchaseCache: PurchaseData
        get() {
            val skus = ArrayList<String>()
            val array = JSONArray(preferences.getString("purchase_skus", "[]"))
            for (i in 0 until array.length()) {
                skus.add(array.getString(i))
            }
            return PurchaseData(skus)
        }
        set(value) {
            preferences.edit().putString("purchase_skus", JSONArray(value.skus).toString()).apply()
        }

    fun updateCachedPurchase(skus: List<String>) {
        purchaseCache = PurchaseData(ArrayList(skus))
    }

    fun getCachedSkuDetails(): ArrayList<SkuDetails> {
        val list = ArrayList<SkuDetails>()
        val array = JSONArray(preferences.getString("sku_details", "[]"))
        for (i in 0 until array.length()) {
            val item = array.getJSONObject(i)
            list.add(SkuDetails(item.getString("type"), item.getString("json")))
        }
        return list
    }

    fun updateCachedSkuDetails(list: List<SkuDetails>) {
        val array = JSONArray()
        for (details in list) {
            array.put(JSONObject().put("type", details.itemType).put("json", details.json))
        }
        preferences.edit().putString("sku_details", array.toString()).apply()
    }
}
