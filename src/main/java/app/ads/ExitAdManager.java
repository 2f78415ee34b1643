/*
 * Shows a full-screen ad that a SplashAdLoader has loaded and reports results through callback.
 * isAdReady accepts the ad only within 55 minutes of lastShownTime, which SplashAdListener stamps
 * when loading finishes. After a show result the stamp returns to 0, so the same ad is not offered
 * again. dismiss destroys the ad and drops the loader.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import adcore.FullScreenAd;
import adoptions.AdMode;
import adshow.AdShowHelper;
import app.billing.AdGate;
import storage.AppPrefs;

public final class ExitAdManager {
    public boolean loading;

    public long loadTime;
    public long lastShownTime = 0;

    public ExitAdCallback callback;

    public static ExitAdManager instance;

    public static synchronized ExitAdManager getInstance() {
        if (instance == null) {
            instance = new ExitAdManager();
        }
        return instance;
    }

    public SplashAdLoader splashLoader;

    /**
     * Check if ad exists and can be shown.
     */
    public final boolean isAdReady(Context context) {
        if (!AdGate.canShowAds(context)) {
            return false;
        }

        long now = System.currentTimeMillis();
        // 55 * 60 * 1000 = 3,300,000 ms; with lastShownTime at 0 the gap is the whole epoch time,
        // so this returns false.
        if (now - lastShownTime > 55 * 60 * 1000) {
            return false;
        }

        FullScreenAd ad = splashLoader != null ? splashLoader.ad : null;
        if (ad == null) {
            return false;
        }

        return ad.isLoaded();
    }

    public final void showAd(final Activity activity) {
        if (!AdGate.canShowAds(activity)) {
            if (callback != null) {
                callback.onResult(false);
                lastShownTime = 0;
            }
            return;
        }

        AdState.fullScreenShowing = true;

        FullScreenAd ad = splashLoader != null ? splashLoader.ad : null;
        if (ad != null && ad.isLoaded()) {
            loading = true;

            AdShowHelper.ResultCallback listener = new AdShowHelper.ResultCallback() {
                @Override
                public final void onResult(boolean success) {
                    if (callback != null) {
                        callback.onResult(success);
                    }

                    // Only a successful show is recorded under last_splash_ad_show_time, with
                    // commit writing synchronously.
                    if (success) {
                        AppPrefs.getPreferences(activity)
                                .edit()
                                .putLong(
                                        "last_splash_ad_show_time",
                                        System.currentTimeMillis()
                                )
                                .commit();
                    }
                    AdState.fullScreenShowing = false;
                    lastShownTime = 0;
                }
            };

            // splashLoader.ad is read again here; a null ad is reported as a failed result, which
            // also runs the flag and timestamp resets above.
            FullScreenAd inter = splashLoader.ad;
            if (inter == null) {
                listener.onResult(false);
                return;
            }
            inter.show(activity, listener, AdMode.SHOW);
            return;
        }
        // With no loaded ad, the full-screen flag raised above is lowered before failure is
        // reported.
        AdState.fullScreenShowing = false;
        if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * Synchronized on this manager; afterwards isAdReady and showAd return false until a new
     * loader is set.
     */
    public final synchronized void dismiss(Activity activity) {
        if (splashLoader != null) {
            FullScreenAd ad = splashLoader.ad;
            if (ad != null) {
                ad.destroy(activity);
            }
            splashLoader = null;
        }
    }
}
