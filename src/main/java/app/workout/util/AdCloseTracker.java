package app.workout.util;

import android.content.Context;

import app.ads.AdState;

/**
 * Notes when a full-screen ad was closed: no full-screen ad is on screen any more.
 */
public final class AdCloseTracker {
    public long lastClosedTime;

    public void onAdClosed(Context context) {
        lastClosedTime = System.currentTimeMillis();
        AdState.fullScreenShowing = false;
    }
}
