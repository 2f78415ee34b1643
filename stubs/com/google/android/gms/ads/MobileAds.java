// Stand-in for Google Mobile Ads (not served): only the members this app calls. No ad SDK here, so the ad inspector
// never opens and the listener hears why.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        // The listener is called at once, before openAdInspector returns.
        listener.onAdInspectorClosed(new AdInspectorError(0, "Ad inspector is not available: no ad SDK in this build"));
    }
}
