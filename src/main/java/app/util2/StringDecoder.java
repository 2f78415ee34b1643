package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

/**
 * Text-direction questions of the explore modules: whether the current locale is written right to left.
 */
public final class StringDecoder {

    private static StringDecoder instance;

    private StringDecoder() {
    }

    public static synchronized StringDecoder getInstance() {
        if (instance == null) {
            instance = new StringDecoder();
        }
        return instance;
    }

    /**
     * @return true when the context's current configuration lays text out right to left
     */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * A "more" chevron goes on the left in right-to-left languages. The explore pages use their own *_rtl
     * layouts, so the "start" side is the left one unless the app lets the framework mirror its views.
     */
    public boolean showIconAtStart(Context context) {
        boolean mirrored = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) != 0;
        return isRtl(context) && !mirrored;
    }
}
