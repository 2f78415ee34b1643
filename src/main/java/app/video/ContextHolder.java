package app.video;

import android.content.Context;

/**
 * AssetCopier listener that carries the Context the copy-success flag is saved under.
 */
public final class ContextHolder implements AssetCopier.CopyListener {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    /** Remote switch "enable_analytics": -1 not read yet, 1 on. */
    public static int analyticsState = -1;

    /** A Firebase event or parameter name: letters, digits and '_' only, at most 40 characters. */
    public static String formatKey(String key) {
        // Any other character becomes '_', e.g. "play.end" gives "play_end". Longer names are cut
        // to 40 characters.
        String name = key.replaceAll("[^A-Za-z0-9_]", "_");
        return name.substring(0, Math.min(40, name.length()));
    }


}
