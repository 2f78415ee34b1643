// Stand-in for the ad library's ad sources (ads are not served): only the members this app calls.
package adsources;

/** An Ad Manager ad unit path. */
public final class AdManagerUnit {
    public final String id;

    public AdManagerUnit(String id) {
        this.id = id;
    }
}
