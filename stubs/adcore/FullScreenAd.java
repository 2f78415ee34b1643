// Stand-in for the ad library's full-screen ad (ads are not served): it loads no ad, so the failure and
// "not shown" paths run and the app goes on.
package adcore;

import android.app.Activity;
import android.content.Context;

import adoptions.AdMode;
import adrequest.AdSourceList;
import adshow.AdShowHelper;

public class FullScreenAd {
    private boolean loaded;

    /** Tries the sources of {@code request} in order; no ad network is reachable, so the listener is told it failed. */
    public void load(Activity activity, AdSourceList request, AdMode mode) {
        loaded = false;
        if (request.listener != null) {
            request.listener.onAdFailed(activity);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; with none loaded the callback hears that nothing was shown. */
    public void show(Activity activity, AdShowHelper.ResultCallback callback, AdMode mode) {
        if (callback != null) {
            callback.onResult(false);
        }
    }

    public void destroy(Context context) {
        loaded = false;
    }
}
