/*
 * Holds one product's store listing: its SKU, type, display price, price in micros, currency code,
 * title, description and raw JSON.
 */
package com.android.billing

import androidx.annotation.Keep

@Keep
data class SkuDetail(
    val sku: String,
    val type: String?,             //商品类型
    val price: String?,            //商品价格，例如¥3
    val priceAmountMicros: Long,   //以百万分之一为单位的价格，例如3000000
    val priceCurrencyCode: String?,//货币代码，例如CNY
    val title: String?,            //商品标题
    val description: String?,      //商品描述
    val originalJson: String?      //商品原始Json数据
)
