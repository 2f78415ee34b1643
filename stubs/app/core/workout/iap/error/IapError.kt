// Stand-in for the in-app billing v3 helper library (IabHelper and its types; Google Play's billing service is not
// reachable here, so setup fails and nothing is ever bought): only the members this app calls.
package app.core.workout.iap.error

/** Why a purchase failed. */
class IapError(val message: String) {
    override fun toString(): String = "IapError: $message"
}
