// Stand-in for the billing helper library (Play Billing is not in this build): only the members this app calls.
package y6

/** Hears that the billing client could not connect to the store (the only outcome in this build). */
interface BillingConnectionListener {
    fun onConnectFailed(error: String)
}
