/*
 * Bundles an ExitAdManager and its activity as the load target that SplashAdListener casts back to
 * reach both.
 */
package app.ads;

import android.app.Activity;

public final class AppOpenContext implements AdLoadTarget {
    public final ExitAdManager manager;
    public final Activity activity;

    public AppOpenContext(ExitAdManager manager, Activity activity) {
        super();
        this.manager = manager;
        this.activity = activity;
    }
}
