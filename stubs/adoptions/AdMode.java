// Stand-in for the ad library's full-screen ad modes (ads are not served): only the members this app calls.
package adoptions;

/** What a full-screen ad call is for: loading it, or showing it. */
public enum AdMode {
    LOAD,
    SHOW
}
