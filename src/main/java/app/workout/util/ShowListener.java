package app.workout.util;

import android.app.Activity;

import adshow.AdShowHelper;
import app.ads.AdState;

/**
 * Result of showing a full-screen ad: passed on to the caller's callback; when nothing was shown, no full-screen ad
 * is on screen.
 */
public final class ShowListener implements AdShowHelper.ResultCallback {
    public final AdCloseTracker tracker;
    public final AdShowHelper.ResultCallback callback;
    public final Activity activity;

    public ShowListener(AdCloseTracker tracker, AdShowHelper.ResultCallback callback, Activity activity) {
        this.tracker = tracker;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success) {
        if (!success) {
            AdState.fullScreenShowing = false;
        }
        if (callback != null) {
            callback.onResult(success);
        }
    }
}
