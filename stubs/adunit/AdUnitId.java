// Stand-in for the ad library's ad-unit ids (ads are not served): only the members this app calls.
package adunit;

/** An AdMob ad unit id. */
public final class AdUnitId {
    public final String value;

    public AdUnitId(String value) {
        this.value = value;
    }
}
