/*
 * Turns an ad unit into a native AdGroup for one slot and copies an optional layout's settings
 * into the config's Bundle. It also supplies three callbacks: a factory for insertion-ordered
 * sets, a measurement flag read through zzpz, and a reader that scales a JSON number and rounds
 * it.
 */
package app.daily.home;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import calvavan.legsworkout.buttandleg.R;

import com.google.android.gms.internal.measurement.zzpz;

import adconfig.AdConfig;
import adgroup.AdGroup;
import adlayout.AdLayout;
import adtype.AdType;
import adunit.AdUnit;

import app.util2.e1_2;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import p5.a0_2;

public final class AdConfigHelper implements com.google.gson.internal.l_2, e1_2, a0_2 {
    public static final int[] textStyleAttrs = { R.attr.digitalBold, R.attr.digitalFont, R.attr.endText,
            R.attr.progressHeight, R.attr.startText, R.attr.textFont };
    public static final AdConfigHelper INSTANCE = new AdConfigHelper();
    public static final AdConfigHelper DEFAULT = new AdConfigHelper();

    /**
     * A unit whose id is null or empty adds nothing. Without a layout, the group is still added
     * but the Bundle gets no extra keys. With a layout, layout_id is written only when it is
     * non-zero, so a zero id never reaches the Bundle.
     */
    public static final void addNativeAd(@NonNull final ArrayList<AdGroup> adGroups, @NonNull final AdUnit nativeAd, @NonNull final String slotKey, @Nullable final AdLayout layout) {
        if (!TextUtils.isEmpty(nativeAd.id)) {
            final AdConfig nativeAdConfig = new AdConfig(nativeAd.id);
            if (layout != null) {
                final int layoutId = layout.layoutId;
                final Object params = nativeAdConfig.params;
                if (layoutId != 0) {
                    ((Bundle) params).putInt("layout_id", layoutId);
                }
                if (!dq.j_2.a("", "")) {
                    ((Bundle) params).putString("common_config", "");
                }
                // These two options are written for every layout, whatever its id, so any native
                // group built with a layout carries them.
                final BaseBundle bundle = (Bundle) params;
                bundle.putBoolean("ban_video", false);
                bundle.putInt("ad_choices_position", 1);
            }
            adGroups.add(new AdGroup(AdType.NATIVE, slotKey, nativeAdConfig));
        }
    }

    @Override
    public Object c() {
        // Keeps elements in the order they were first added and drops later duplicates.
        return new LinkedHashSet<>();
    }

    @Override
    public Object zza() {
        return zzpz.zze();
    }

    @Override
    public Object a(q5.c_2 jsonReader, float scale) throws q5.b_2 {
        // Worked example: a value of 2.4 with scale 3 gives 7.2, which rounds to 7. The matching
        // reader in WorkoutLoader returns the product without rounding.
        return Math.round(p5.l_2.d(jsonReader) * scale);
    }

}
