// Stand-in for the ad library's app-open ad manager (ad SDK not served): only the members this app calls.
// No app-open ad is ever loaded, so resetting it drops nothing.
package ok;

import android.content.Context;

public final class AppOpenAdManager {

    private static AppOpenAdManager instance;

    private AppOpenAdManager() {
    }

    public static synchronized AppOpenAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppOpenAdManager();
        }
        return instance;
    }

    /** Forgets the loaded app-open ad (there is none). */
    public void reset() {
    }
}
