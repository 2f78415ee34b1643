// The app maker's billing wrapper over Play Billing (com.android.billingclient): a product's details.
package t5

/** A product of the store, with its one-time purchase [offer] (price) when the store has one. */
class SkuInfo(val productId: String, val offer: Offer?) {

    /** The price of a one-time purchase, e.g. formattedPrice "$59.99". */
    class Offer(val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String)

    override fun toString(): String = "SkuInfo(productId=$productId, price=${offer?.formattedPrice})"
}
