/*
 * Receives results for the queued banner slot. A load stores the view as nextAdView with its load
 * time for showBanner to promote later, notifies the view callback and clears failures.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adlisteners.BannerAdListener;

public final class BannerListenerSecondary implements BannerAdListener {
    public final BannerAdManager manager;

    @Override
    public final void onAdFailed(Context context) {
        // Shares the failure counter with the primary listener, so one failure in each slot also
        // reaches 2. The view removed is the current adView, not the queued one.
        if (++manager.failures >= 2) {
            View adView = manager.adView;
            if (adView != null) {
                ViewGroup viewParent = (ViewGroup) adView.getParent();
                if (viewParent != null) {
                    viewParent.removeAllViews();
                }
            }
            if (context instanceof Activity) {
                this.manager.release((Activity) context);
            }
        }
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdLoaded(View v) {
        long l = System.currentTimeMillis();
        this.manager.nextLoadTime = l;
        if (v != null) {
            manager.nextAdView = v;
            BannerAdManager.BannerViewCallback callback = manager.callback;
            if (callback != null) {
                callback.onViewReady();
            }
        }
        this.manager.failures = 0;
    }

    @Override
    public final void onAdShown() {
    }

    public BannerListenerSecondary(BannerAdManager banner) {
        super();
        this.manager = banner;
    }
}
