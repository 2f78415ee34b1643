// Stand-in for the ad library's full-screen ad listener (ads are not served): only the members this app calls.
package adlisteners;

import android.content.Context;

/** Told what becomes of a full-screen (interstitial / app-open) ad. */
public interface FullScreenAdListener {
    void onAdLoaded();

    void onAdFailed(Context context);

    void onAdClicked();

    void onAdClosed(Context context);
}
