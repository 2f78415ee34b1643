// Stand-in for the billing helper library (Play Billing is not in this build): only the members this app calls.
package purchase

/** Told the result of consuming (giving back) a purchase. */
interface ConsumeListener {
    fun onConsumeSuccess()

    fun onConsumeFailed(s: String)

    fun onInitFailed(s: String)
}
