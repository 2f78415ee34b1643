// Stand-in for the ad library's preloaded-ad holder (ad SDK not served): only the members this app calls.
// No ad is ever loaded, so the holder keeps none and clearing it drops nothing.
package ok;

import android.content.Context;

public final class AdLoaderHolder {

    private static AdLoaderHolder instance;

    private AdLoaderHolder() {
    }

    public static synchronized AdLoaderHolder getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoaderHolder();
        }
        return instance;
    }

    /** Drops the preloaded ads (there are none). */
    public void clear() {
    }
}
