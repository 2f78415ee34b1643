// Stand-in for the in-app billing v3 helper library (IabHelper and its types; Google Play's billing service is not
// reachable here, so setup fails and nothing is ever bought): only the members this app calls.
package app.core.workout.iap.billing;

/** The store's details of an item, as the JSON it sends. */
public class SkuDetails {
    private final String itemType;
    private final String json;

    public SkuDetails(String itemType, String json) {
        this.itemType = itemType;
        this.json = json;
    }

    public String getItemType() {
        return itemType;
    }

    public String getJson() {
        return json;
    }
}
