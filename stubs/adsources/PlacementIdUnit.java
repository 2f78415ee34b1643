// Stand-in for the ad library's ad sources (ads are not served): only the members this app calls.
package adsources;

/** An ad placement id. */
public final class PlacementIdUnit {
    public final String id;

    public PlacementIdUnit(String id) {
        this.id = id;
    }
}
