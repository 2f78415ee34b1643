package app.billing;

import android.content.Context;

import app.util2.ValueFactory;
import prefs.PurchasePrefs;

/**
 * Whether ads may be shown: not once the user has bought "remove ads".
 */
public final class AdGate {

    private AdGate() {
    }

    public static boolean canShowAds(Context context) {
        return !PurchasePrefs.INSTANCE.getAdsRemoved();
    }

    /** The remote ad configuration the ad sources are built from ("" when none is fetched). */
    public static String getAdChannel() {
        return ValueFactory.getString("ad_config", "");
    }
}
