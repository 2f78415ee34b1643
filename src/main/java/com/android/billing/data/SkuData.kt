/*
 * Serializable map from SKU string to its SkuDetail; lookup returns null for an unknown SKU.
 */
package com.android.billing.data

import androidx.annotation.Keep

import java.io.Serializable
import java.util.LinkedHashMap

@Keep
data class SkuData(var skuDetailMap: MutableMap<String, SkuDetail> = LinkedHashMap()) : Serializable {
    fun getSkuDetail(sku: String) = skuDetailMap[sku]
}
