/*
 * Maps SKU strings to their SkuDetail, so getSkuDetail returns null for any SKU that has no entry.
 */
package com.android.billing

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SkuData(var skuDetailMap: MutableMap<String, SkuDetail> = mutableMapOf()) :
    Serializable {

    fun getSkuDetail(sku: String): SkuDetail? {
        return skuDetailMap[sku]
    }
}
