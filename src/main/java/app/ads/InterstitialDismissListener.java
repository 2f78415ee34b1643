/*
 * Listens to InterstitialAdManager's ad. A finished load stamps lastShownTime, which starts the
 * manager's expiry window. A close informs tracker and then destroys the ad with the stored
 * activity, so a new one can be loaded.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity;

import adcore.FullScreenAd;
import adlisteners.FullScreenAdListener;

public final class InterstitialDismissListener implements FullScreenAdListener {
    public final InterstitialAdManager manager;
    public final Activity activity;

    @Override
    public final void onAdFailed(Context context) {
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdClosed(Context context) {
        InterstitialAdManager manager = this.manager;
        manager.tracker.onAdClosed(context);
        FullScreenAd ad = manager.ad;
        if (ad != null) {
            ad.destroy(this.activity);
            manager.ad = null;
        }
    }

    @Override
    public final void onAdLoaded() {
        long l = System.currentTimeMillis();
        manager.lastShownTime = l;
    }

    /**
     * The ExerciseActivity is kept only as an Activity and is used for destroying the ad.
     */
    public InterstitialDismissListener(InterstitialAdManager manager, ExerciseActivity activity) {
        super();
        this.manager = manager;
        this.activity = activity;
    }
}
