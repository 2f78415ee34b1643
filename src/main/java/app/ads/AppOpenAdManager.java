/*
 * Keeps one app open ad in a process-wide instance and shows it when AdGate allows. loadAd returns
 * early while a usable ad exists, drops an ad whose load started longer than the reload interval
 * ago, and otherwise starts a new load through a list of ad sources. The listener stamps
 * dismissTime when loading finishes, and isAdAvailable measures expiry from that stamp. showAd
 * zeroes the stamp and sets shouldReload, so the shown ad is discarded on a later check.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.z_2;

import com.google.firebase.storage.p_2;

import java.util.ArrayList;

import adcore.FullScreenAd;
import adlisteners.FullScreenAdListener;
import adoptions.AdMode;
import adrequest.AdSourceList;
import adsources.AdManagerUnit;
import adsources.AdMobUnit;
import adsources.PlacementIdUnit;
import app.billing.AdGate;
import app.billing.RoundUtil;
import app.workout.util.AdCloseTracker;
import app.workout.util.ShowListener;
import config.AdConfig;

/**
 * Utility class for loading and showing app open ads.
 */
public final class AppOpenAdManager {

    /**
     * Set when showAd shows a loaded ad; the next loadAd destroys that ad before doing anything
     * else.
     */
    public boolean shouldReload;
    public static AppOpenAdManager instance;
    public FullScreenAd ad;
    public long loadTime;
    public final AdCloseTracker tracker = new AdCloseTracker();

    /**
     * Time the current ad finished loading, stamped by onAdLoaded; showAd sets it to 0, so the ad
     * then reads as expired.
     */
    public long dismissTime = 0L;

    /**
     * AdManager is a Singleton, we ensure that only one AppOpenAdManager is created.
     */
    public static synchronized AppOpenAdManager getInstance() {
        if (instance == null) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    /**
     * Destroys the ad with the given activity and nulls the field, which lets loadAd start a fresh
     * load.
     */
    public final void dismissAd(Activity activity) {
        if (ad != null) {
            ad.destroy(activity);
            ad = null;
        }
    }

    /**
     * Check if ad exists and can be shown.
     */
    public final boolean isAdAvailable(Activity activity) {
        if (ad != null && ad.isLoaded()) {
            long now = System.currentTimeMillis();
            // Example with a 3,600,000 ms expiry: an ad loaded at 1,000 and checked at 3,601,001
            // has a gap of 3,600,001, which exceeds the expiry, so the ad is destroyed.
            if (now - dismissTime > AdConfig.getAdExpiryMillis()) {
                dismissAd(activity);
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * @param activity Context.
     */
    public final void loadAd(final Activity activity) {
        if (!AdGate.canShowAds(activity)) {
            return;
        }

        if (shouldReload) {
            dismissAd(activity);
            shouldReload = false;
        }

        if (isAdAvailable(activity)) {
            return;
        }

        long now = System.currentTimeMillis();
        // A loaded, unexpired ad already returned above, so any ad still held here has not
        // finished loading. If more than the reload interval has passed since its request, it is
        // dropped and requested again.
        if (loadTime != 0 && now - loadTime > AdConfig.getReloadIntervalMillis()) {
            dismissAd(activity);
        }

        // An ad surviving to this point is a load started within the interval; returning avoids a
        // second concurrent load.
        if (ad != null) {
            return;
        }

        FullScreenAdListener listener = new FullScreenAdListener() {
            @Override
            public final void onAdFailed(Context context) {

            }

            @Override
            public final void onAdClosed(Context context) {
                tracker.onAdClosed(context);
                // Destroying the closed ad means the next loadAd starts a new one.
                dismissAd(activity);
            }

            @Override
            public final void onAdLoaded() {
                dismissTime = System.currentTimeMillis();
            }

            @Override
            public final void onAdClicked() {

            }
        };

        AdSourceList a = new AdSourceList(listener);
        ad = new FullScreenAd();
        String pkg = AdGate.getAdChannel();
        ArrayList factoryArrayList = RoundUtil.createAdSources(
                activity, pkg,
                new z_2("I_DrinkWater"),
                new AdMobUnit("ADMOB_AD_UNIT_ID_1"),
                new AdMobUnit("ADMOB_AD_UNIT_ID_2"),
                new AdMobUnit("ADMOB_AD_UNIT_ID_3"),
                new AdManagerUnit("AD_MANAGER_UNIT_ID_1"),
                new PlacementIdUnit("PLACEMENT_ID_1")
        );
        a.addAll(factoryArrayList);
        ad.load(activity, a, AdMode.LOAD);
        loadTime = System.currentTimeMillis();
    }

    public final void showAd(Activity activity, p_2 mFullScreenContentCallback) {

        if (!AdGate.canShowAds(activity)) {
            return;
        }

        AdState.fullScreenShowing = true;

        if (ad != null) {
            if (ad.isLoaded()) {
                shouldReload = true;
            }

            ad.show(activity, new ShowListener(tracker, mFullScreenContentCallback, activity), AdMode.SHOW);
            dismissTime = 0;
        }
    }
}
