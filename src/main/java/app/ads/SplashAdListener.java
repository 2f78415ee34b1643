/*
 * Routes the load and close events of a SplashAdLoader's ad to the ExitAdManager in its target,
 * and does nothing while the target is null. The target must be an AppOpenContext, since the
 * handlers cast to it.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import adlisteners.FullScreenAdListener;

public final class SplashAdListener implements FullScreenAdListener {
    public final SplashAdLoader loader;

    @Override
    public final void onAdFailed(Context context) {
        // Failure only logs; the target and the ad stay as they are.
        if (loader.target != null) {
            Log.e(
                    "Ads",
                    "onInterstitialAdClicked");
        }
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdClosed(Context context) {
        if (loader.target != null) {
            AppOpenContext ad = (AppOpenContext) loader.target;
            ExitAdManager manager = ad.manager;
            ExitAdCallback callback = manager.callback;
            if (callback != null) {
                callback.onAdClosed();
            }

            try {
                // dismiss destroys the closed ad and clears splashLoader, so ExitAdManager reports
                // no ad until a new loader is set.
                manager.dismiss(ad.activity);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            Log.e("Ads",
                    "onInterstitialAdClosed");
        }
    }

    @Override
    public final void onAdLoaded() {
        if (loader.target != null) {
            AppOpenContext ad = (AppOpenContext) loader.target;
            long now = System.currentTimeMillis();
            ExitAdManager manager = ad.manager;
            // Starts the 55-minute window that ExitAdManager.isAdReady allows for showing this ad.
            manager.lastShownTime = now;
            ExitAdCallback callback = manager.callback;
            if (callback != null) {
                callback.onAdLoaded();
            }

            Log.e("Ads",
                    "onInterstitialAdLoad");
        }
    }

    public SplashAdListener(SplashAdLoader loader) {
        super();
        this.loader = loader;
    }
}
