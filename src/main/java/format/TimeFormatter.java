package format;

import android.content.Context;
import android.view.View;

/**
 * Layout-direction helper used by the setting rows.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
