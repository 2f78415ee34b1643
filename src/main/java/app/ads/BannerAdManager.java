/*
 * Runs a two-slot banner rotation. The current banner (ad, adView, adTimestamp) is filled by
 * BannerListenerPrimary, and a queued one (nextAd, nextAdView, nextLoadTime) is filled by
 * BannerListenerSecondary. showBanner promotes the queued banner once the current one has been on
 * screen over 30 seconds, then attaches adView to the caller's frame. isAdReady checks either slot
 * against the configured expiry and destroys a stale one. Both listeners share the failures
 * counter and call release after two failures in a row.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import adcore.BannerAd;
import app.billing.AdGate;
import config.AdConfig;

public final class BannerAdManager {

    public static BannerAdManager instance;

    public BannerAd ad;
    public View adView;
    public boolean showing = false;

    public BannerAd nextAd;
    public View nextAdView;

    public boolean viewShown;

    public long loadTime;
    public long adTimestamp;

    public long shownTime;

    public long nextLoadTime;
    public long nextTimestamp;

    public long lastAttempt;
    /**
     * Counts load failures in a row across both slots; any successful load resets it to 0.
     */
    public int failures = 0;

    /**
     * AdManager is a Singleton, we ensure that only one BannerAdManager is created.
     */
    public static synchronized BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    public final void release(Activity activity) {
        if (ad != null) {
            ad.destroy(activity);
            ad = null;
        }
        if (nextAd != null) {
            nextAd.destroy(activity);
            nextAd = null;
        }
        adView = null;
        nextAdView = null;
        // Clearing the singleton makes the next getInstance build a fresh manager, while callers
        // still holding this object keep the emptied one.
        instance = null;
        showing = false;

        failures = 0;
    }

    /**
     * Check if ad exists and can be shown.
     */
    public final boolean isAdReady(boolean flag, Activity activity) {
        long now = System.currentTimeMillis();
        long valid = AdConfig.getAdExpiryMillis();

        // flag true checks the queued slot by nextLoadTime, and false checks the current slot by
        // adTimestamp. Example with a 3,600,000 ms expiry: a queued banner loaded at 10,000 and
        // checked at 3,700,000 is 3,690,000 ms old, so it is destroyed and false is returned.
        if (flag) {
            if (nextAd == null) {
                return false;
            }

            if (now - nextLoadTime > valid) {
                if (nextAd != null) {
                    nextAd.destroy(activity);
                    nextAd = null;
                    nextAdView = null;
                    nextLoadTime = 0;
                }

                return false;
            } else {
                return nextAdView != null;
            }
        }

        if (ad == null) {
            return false;
        }
        if (now - adTimestamp > valid) {
            if (ad != null) {
                ad.destroy(activity);
                ad = null;
                adView = null;
                adTimestamp = 0;
            }

            return false;
        } else {
            return adView != null;
        }
    }

    /**
     * Show the ad.
     *
     * @param activity    The activity.
     * @param bannerFrame The viewGroup for banner to show.
     * @return true if ad available
     */
    public final boolean showBanner(FragmentActivity activity, ViewGroup bannerFrame) {
        // Banners are placed only on screens wider than 480 pixels; a null activity also returns
        // false.
        if (activity != null && activity.getResources().getDisplayMetrics().widthPixels > 480) {
            if (!AdGate.canShowAds(activity)) {
                return false;
            }

            try {
                // After 30,000 ms on screen, and only if a queued view exists, the old banner is
                // destroyed and the queued one, with its load time, becomes current.
                if (System.currentTimeMillis() - shownTime > 30 * 1000 && nextAdView != null) {
                    if (ad != null) {
                        ad.destroy(activity);
                        ad = null;
                    }
                    ad = nextAd;
                    nextAd = null;
                    adView = nextAdView;
                    nextAdView = null;
                    shownTime = System.currentTimeMillis();
                    adTimestamp = nextLoadTime;
                    nextLoadTime = 0;
                }

                showing = true;
                if (this.adView != null) {
                    if (!viewShown) {
                        shownTime = System.currentTimeMillis();
                    }
                    viewShown = true;
                    bannerFrame.removeAllViews();
                    // The view may still sit in an earlier frame, and addView throws for a view
                    // that already has a parent, so that parent is emptied first.
                    ViewGroup adParent = (ViewGroup) adView.getParent();
                    if (adParent != null) {
                        adParent.removeAllViews();
                    }
                    bannerFrame.addView(adView);
                    // Zeroing the timestamp makes a later isAdReady(false) treat the shown banner
                    // as expired.
                    adTimestamp = 0;
                    return true;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return false;
    }

    public static interface BannerViewCallback {
        public abstract void onViewReady();
    }

    public BannerViewCallback callback;
}
