// Stand-in for the ad library's ad-unit ids (ads are not served): only the members this app calls.
package adunit;

/** An Ad Manager ad unit path. */
public final class AdUnitPath {
    public final String value;

    public AdUnitPath(String value) {
        this.value = value;
    }
}
