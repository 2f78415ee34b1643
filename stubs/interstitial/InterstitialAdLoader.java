// Stand-in for the ad library's interstitial loader (ads are not served): it loads no ad and reports the failure.
package interstitial;

import android.app.Activity;
import android.content.Context;

import adrequest.AdRequestList;

public class InterstitialAdLoader {
    private boolean loaded;

    /** Tries the ad units of {@code request}; no ad network is available, so the listener is told it failed. */
    public void load(Activity activity, AdRequestList request, boolean limitClick) {
        loaded = false;
        if (request.listener != null) {
            request.listener.onAdFailed("no ad network available");
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void destroy(Context context) {
        loaded = false;
    }
}
