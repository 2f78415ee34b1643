/*
 * Holds the purchased SKU strings; isPurchased checks for an exact string match.
 */
package com.android.billing

import androidx.annotation.Keep

@Keep
data class PurchaseData(val purchaseList: List<String> = ArrayList()) {

    fun isPurchased(sku: String): Boolean {
        return purchaseList.contains(sku)
    }
}
