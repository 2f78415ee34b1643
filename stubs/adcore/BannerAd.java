// Stand-in for the ad library's banner ad (ads are not served): only the members this app calls; no banner is loaded.
package adcore;

import android.app.Activity;

public class BannerAd {

    /** Releases the banner and its view. */
    public void destroy(Activity activity) {
    }
}
