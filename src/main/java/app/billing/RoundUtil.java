package app.billing;

import android.content.Context;

import androidx.lifecycle.z_2;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import adsources.AdManagerUnit;
import adsources.AdMobUnit;
import adsources.PlacementIdUnit;

/**
 * Rounds numbers to a number of decimal places (half up); builds the ad-source lists of the ad placements.
 */
public final class RoundUtil {

    private RoundUtil() {
    }

    /** {@code value} rounded to {@code digits} decimal places. */
    public static double round(int digits, double value) {
        return scale(digits, new BigDecimal(Double.toString(value))).doubleValue();
    }

    public static double round(int digits, float value) {
        return scale(digits, new BigDecimal(Float.toString(value))).doubleValue();
    }

    /** {@code value} rounded to {@code digits} decimal places, as text (e.g. "65.5"). */
    public static String format(int digits, double value) {
        return scale(digits, new BigDecimal(Double.toString(value))).toPlainString();
    }

    public static String format(int digits, float value) {
        return scale(digits, new BigDecimal(Float.toString(value))).toPlainString();
    }

    private static BigDecimal scale(int digits, BigDecimal value) {
        return value.setScale(digits, RoundingMode.HALF_UP);
    }

    /**
     * The ad sources of {@code placement}, in the order they are tried: the AdMob units (high to low tier), then the
     * Ad Manager unit, then the placement id. Absent (null) ones are left out. {@code adConfig} is the remote ad
     * configuration; none is fetched in this build, so the default order holds.
     */
    public static ArrayList<Object> createAdSources(Context context, String adConfig, z_2 placement,
                                                    AdMobUnit high, AdMobUnit medium, AdMobUnit low,
                                                    AdManagerUnit adManager, PlacementIdUnit placementId) {
        ArrayList<Object> sources = new ArrayList<>();
        Object[] all = {high, medium, low, adManager, placementId};
        for (Object source : all) {
            if (source != null) {
                sources.add(source);
            }
        }
        return sources;
    }

    /** The splash screen's name for {@link #createAdSources}. */
    public static ArrayList<Object> buildAdList(Context context, String adConfig, z_2 placement,
                                                AdMobUnit high, AdMobUnit medium, AdMobUnit low,
                                                AdManagerUnit adManager, PlacementIdUnit placementId) {
        return createAdSources(context, adConfig, placement, high, medium, low, adManager, placementId);
    }
}
