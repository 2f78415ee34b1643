package settings.lib.widget.core;

import android.content.Context;
import android.view.View;

/**
 * Helpers of the setting rows: dp to pixels and layout direction.
 */
public final class SettingUtils {

    private SettingUtils() {
    }

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
