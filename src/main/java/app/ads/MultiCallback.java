/*
 * Implements three unrelated callbacks: d starts a feature initialization task, onResult ignores
 * show results, and fromBundle rebuilds a StarScore from a Bundle.
 */
package app.ads;

import android.os.Bundle;

import com.facebook.internal.m0_2;
import com.facebook.internal.m_2;

import adshow.AdShowHelper;
import crash.CrashGuard;
import features.FeatureInitTask;
import features.FeatureInitializer;
import preconditions.ArgumentChecks;
import rating.BundleValue;
import rating.RatingBundle;
import rating.StarScore;
import sdk.SdkConfig;

public final class MultiCallback implements AdShowHelper.ResultCallback, m_2.a_2,
        BundleValue.Creator {

    @Override
    public final void d(boolean enabled) {

        if (enabled) {
            FeatureInitializer initializer = FeatureInitializer.instance;
            // Skipped when CrashGuard has disabled FeatureInitializer. An exception from
            // submitting the task is swallowed, while any other Throwable goes to CrashGuard.
            if (!CrashGuard.isDisabled(FeatureInitializer.class)) {
                try {
                    try {
                        SdkConfig.getExecutor().execute(new FeatureInitTask());
                    } catch (Exception ex) {
                        m0_2 logger = m0_2.a;
                        SdkConfig config = SdkConfig.instance;
                    }
                } catch (Throwable th) {
                    CrashGuard.handleThrowable(FeatureInitializer.class, th);
                }
            }
        }

    }

    @Override
    public final void onResult(boolean success) {
    }

    @Override
    public final BundleValue fromBundle(Bundle bundle) {
        String maxStarsKey = StarScore.maxStarsKey;
        // The bundle's type entry is checked against 2; a missing entry reads as -1.
        ArgumentChecks.check(
                bundle.getInt(RatingBundle.typeKey, -1)
                        == 2);
        int maxStars = bundle.getInt(StarScore.maxStarsKey,
                5);
        float starRating =
                bundle.getFloat(StarScore.ratingKey, -1.0F);
        // -1.0 marks an absent rating. A bundle holding only a max of 5 yields StarScore(5), and
        // one also holding 3.5 yields StarScore(5, 3.5).
        if (starRating == -1.0F) {
            return new StarScore(maxStars);
        } else {
            return new StarScore(maxStars, starRating);
        }
    }
}
