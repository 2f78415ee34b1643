// Stand-in for the ad library's ad sources (ads are not served): only the members this app calls.
package adsources;

/** An AdMob ad unit id. */
public final class AdMobUnit {
    public final String id;

    public AdMobUnit(String id) {
        this.id = id;
    }
}
