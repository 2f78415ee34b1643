// Stand-in for the ad library's banner listener (ads are not served): only the members this app calls.
package adlisteners;

import android.content.Context;
import android.view.View;

/** Told what becomes of a banner ad. */
public interface BannerAdListener {
    void onAdLoaded(View adView);

    void onAdFailed(Context context);

    void onAdClicked();

    void onAdShown();
}
