// Stand-in for the ad library's ad-unit ids (ads are not served): only the members this app calls.
package adunit;

/** An ad placement id. */
public final class AdId {
    public final String value;

    public AdId(String value) {
        this.value = value;
    }
}
