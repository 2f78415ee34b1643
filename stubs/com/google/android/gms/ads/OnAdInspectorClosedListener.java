// Stand-in for Google Mobile Ads (not served): only the members this app calls.
package com.google.android.gms.ads;

/** Told when the ad inspector closes; error is null when it closed normally. */
public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
