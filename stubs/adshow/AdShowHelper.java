// Stand-in for the ad library's show helper (ads are not served): only the members this app calls.
package adshow;

public final class AdShowHelper {

    private AdShowHelper() {
    }

    /** Told whether a full-screen ad was shown. */
    public interface ResultCallback {
        void onResult(boolean success);
    }
}
