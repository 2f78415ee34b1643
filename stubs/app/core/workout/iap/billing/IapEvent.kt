// Stand-in for the in-app billing v3 helper library (IabHelper and its types; Google Play's billing service is not
// reachable here, so setup fails and nothing is ever bought): only the members this app calls.
package app.core.workout.iap.billing

/** Posted on the EventBus: [type] 0 an item was bought, 2 the inventory was refreshed. */
class IapEvent(val type: Int)
