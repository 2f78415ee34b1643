// Stand-in for the product-price prefetch over Play Billing (billing is not served): only the members this app calls.
package util

object PriceCache {
    /** Would query the "remove ads" product price; with no billing service nothing is fetched and the default price stays. */
    fun prefetch() {
    }
}
