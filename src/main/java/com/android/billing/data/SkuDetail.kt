/*
 * Immutable record of one SKU's type, price text, price in micros, currency code, title and
 * description, with product details kept as i_2.
 */
package com.android.billing.data

import androidx.annotation.Keep

import t5.SkuInfo as i_2

@Keep
data class SkuDetail(
        val sku: String,
        val type: String?,
        val price: String?,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String?,
        val title: String?,
        val description: String?,
        val productDetails: i_2
)
