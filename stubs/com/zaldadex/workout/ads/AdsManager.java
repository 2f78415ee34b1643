// Stand-in for the ad manager (ads SDK not served): only the members this app calls. It loads and shows no ad.
package com.zaldadex.workout.ads;

import android.app.Activity;

public final class AdsManager {
    public static final AdsManager instance = new AdsManager();

    private AdsManager() {
    }

    /** Would show an interstitial after the daily data changed; no ad is loaded, so nothing is shown. */
    public static void show(Activity activity) {
    }

    /** Google Fit got connected on the Mine tab: no ad is shown; the saved weight and height go to Fit. */
    public static void onGoogleFitConnected(Activity activity) {
        store.ConnectHelper.syncData(activity);
    }

    /** Would refresh the ads of the daily page; no ad is loaded. */
    public void update(Activity activity) {
    }
}
