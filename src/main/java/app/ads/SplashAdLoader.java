/*
 * Loads the splash interstitial for an AppOpenContext and chooses ad sources by country. The code
 * comes from a chain of fallbacks: a stored ad_country_code, then the SIM country, then the first
 * system locale, then the default Locale. Each step logs which source supplied it. The result is
 * uppercased and matched against fixed groups, and the built source list is loaded into a new
 * FullScreenAd that ExitAdManager later reads from the ad field.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.z_2;

import java.util.ArrayList;
import java.util.Locale;

import adcore.FullScreenAd;
import adoptions.AdMode;
import adrequest.AdSourceList;
import adsources.AdManagerUnit;
import adsources.AdMobUnit;
import adsources.PlacementIdUnit;
import app.billing.AdGate;
import app.billing.RoundUtil;
import locale.ConfigurationLocales;
import locale.LocaleListWrapper;
import locale.PlatformLocaleList;
import storage.AppPrefs;

public final class SplashAdLoader {
    public FullScreenAd ad;
    /**
     * Set by loadAd before loading starts, so SplashAdListener can reach the manager as soon as
     * events arrive.
     */
    public AdLoadTarget target;

    public SplashAdLoader() {
    }

    public final void loadAd(final Activity activity, AppOpenContext loadTarget) {
        if (!AdGate.canShowAds(activity)) {
            return;
        }

        target = loadTarget;

        AdSourceList a = new AdSourceList(new SplashAdListener(this));
        ad = new FullScreenAd();

        String pkg = AdGate.getAdChannel();
        String countryCode = AppPrefs.getString("ad_country_code", "");
        // Normalizes a null stored value to the empty string, so later steps never see null.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "";
        }
        if (!TextUtils.isEmpty(countryCode)) {
            Log.e("country_code", countryCode + ", firebase");
        } else {
            try {
                // getSimCountryIso gives a lowercase ISO code such as us, or an empty string
                // without a SIM; any exception falls back to empty.
                TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    countryCode = tm.getSimCountryIso();
                    if (TextUtils.isEmpty(countryCode)) {
                        countryCode = "";
                    }
                } else {
                    countryCode = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                countryCode = "";
            }

            if (!TextUtils.isEmpty(countryCode)) {
                Log.e("country_code", countryCode + ", sim");
            } else {
                try {
                    countryCode = "";
                    Configuration cfg = Resources.getSystem().getConfiguration();
                    LocaleListWrapper list;
                    // From API 24 the configuration holds a LocaleList whose first entry is the
                    // user's preferred locale; older releases expose a single locale field.
                    if (Build.VERSION.SDK_INT >= 24) {
                        LocaleList localeList = ConfigurationLocales.getLocales(cfg);
                        list = new LocaleListWrapper(new PlatformLocaleList(localeList));
                    } else {
                        list = LocaleListWrapper.forLocale(cfg.locale);
                    }
                    // An empty list leaves the code empty, which drops through to
                    // Locale.getDefault().
                    if (list.locales.size() > 0) {
                        Locale loc = list.get(0);
                        countryCode = loc.getCountry();
                        if (TextUtils.isEmpty(countryCode)) {
                            countryCode = "";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    countryCode = "";
                }

                if (!TextUtils.isEmpty(countryCode)) {
                    Log.e("country_code", countryCode + ", sysLocal");
                } else {
                    countryCode = "";
                    Locale loc = Locale.getDefault();
                    if (loc != null) {
                        countryCode = loc.getCountry();
                        if (TextUtils.isEmpty(countryCode)) {
                            countryCode = "";
                        }
                    }
                    Log.e("country_code", countryCode + ", local");
                }
            }
        }

        ArrayList factoryList;
        if (!TextUtils.isEmpty(countryCode)) {
            // Uppercasing lets a SIM value like us match the US case. Every branch above maps null
            // to empty, so the String switch below never receives null.
            countryCode = countryCode.toUpperCase();
        } else {
            countryCode = "";
        }
        // Example: a SIM reporting in becomes IN and selects the second group, while an empty code
        // or one such as DE falls to default.
        switch (countryCode) {
            case "JP":
            case "CA":
            case "KR":
            case "US":
                // This group passes null in the last source slot, so no placement-id unit is
                // given.
                factoryList = RoundUtil.createAdSources(activity, pkg,
                        new z_2("I_Splash_MgJndRbHg"),
                        new AdMobUnit("ADMOB_AD_UNIT_ID_4"),
                        new AdMobUnit("ADMOB_AD_UNIT_ID_5"),
                        new AdMobUnit("ADMOB_AD_UNIT_ID_6"),
                        new AdManagerUnit("AD_MANAGER_UNIT_ID_2"),
                        null);
                break;

            case "IN":
                // This group passes null in the first two AdMob slots and in the placement slot.
                factoryList = RoundUtil.createAdSources(activity, pkg,
                        new z_2("I_Splash_Yd"),
                        null,
                        null,
                        new AdMobUnit("ADMOB_AD_UNIT_ID_7"),
                        new AdManagerUnit("AD_MANAGER_UNIT_ID_3"), null);
                break;

            default:
                factoryList = RoundUtil.createAdSources(activity, pkg,
                        new z_2("I_Splash"),
                        new AdMobUnit("ADMOB_AD_UNIT_ID_8"),
                        new AdMobUnit("ADMOB_AD_UNIT_ID_9"),
                        new AdMobUnit("ADMOB_AD_UNIT_ID_10"),
                        new AdManagerUnit("AD_MANAGER_UNIT_ID_4"),
                        new PlacementIdUnit("PLACEMENT_ID_2")
                );
                break;
        }
        a.addAll(factoryList);

        ad.load(activity, a, AdMode.LOAD);
    }
}
