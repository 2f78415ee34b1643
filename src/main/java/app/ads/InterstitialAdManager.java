/*
 * Holds one interstitial ad and shows it through a ShowListener that also feeds tracker.
 * InterstitialDismissListener stamps lastShownTime when a load completes, and isAdAvailable
 * destroys the ad once that stamp is older than the configured expiry.
 */
package app.ads;

import android.app.Activity;

import adcore.FullScreenAd;
import adoptions.AdMode;
import adshow.AdShowHelper;
import app.billing.AdGate;
import app.workout.util.AdCloseTracker;
import app.workout.util.ShowListener;
import config.AdConfig;

/**
 * Utility class for showing interstitial ads.
 */
public final class InterstitialAdManager {

    public static InterstitialAdManager instance;
    public final AdCloseTracker tracker = new AdCloseTracker();
    public FullScreenAd ad;
    public boolean showing;
    public long loadTime;
    public long lastShownTime = 0;

    /**
     * AdManager is a Singleton, we ensure that only one
     * InterstitialAdManager is created.
     */
    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * Check if ad exists and can be shown.
     */
    public final boolean isAdAvailable(Activity activity) {
        if (ad != null && ad.isLoaded()) {
            long now = System.currentTimeMillis();
            // showAd resets lastShownTime to 0, so after a show this branch fires and frees the
            // ad.
            if (now - lastShownTime > AdConfig.getAdExpiryMillis()) {
                if (ad != null) {
                    ad.destroy(activity);
                    ad = null;
                }
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * When ads are blocked or no ad is held, listener gets false at once; otherwise it is handed
     * to a ShowListener that wraps tracker.
     */
    public final void showAd(Activity activity, final AdShowHelper.ResultCallback listener) {

        if (!AdGate.canShowAds(activity)) {
            listener.onResult(false);
            return;
        }

        AdState.fullScreenShowing = true;

        if (ad != null) {
            if (ad.isLoaded()) {
                showing = true;
            }

            ShowListener innerListener = new ShowListener(tracker, listener, activity);
            ad.show(activity, innerListener, AdMode.SHOW);

            lastShownTime = 0;
        } else {
            listener.onResult(false);
        }
    }
}
