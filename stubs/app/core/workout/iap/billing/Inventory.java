// Stand-in for the in-app billing v3 helper library (IabHelper and its types; Google Play's billing service is not
// reachable here, so setup fails and nothing is ever bought): only the members this app calls.
package app.core.workout.iap.billing;

import java.util.HashMap;
import java.util.Map;

/** The items of the store and the purchases of the user, by item id. */
public class Inventory {
    private final Map<String, SkuDetails> skuMap = new HashMap<>();
    private final Map<String, Purchase> purchaseMap = new HashMap<>();

    public Map<String, SkuDetails> getSkuMap() {
        return skuMap;
    }

    public Map<String, Purchase> getPurchaseMap() {
        return purchaseMap;
    }
}
