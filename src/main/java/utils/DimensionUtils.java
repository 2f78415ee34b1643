package utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to pixels and the screen size, for the workout session pages.
 */
public class DimensionUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** {@link #getScreenHeight} as a float, under the name the replace screen calls. */
    public static float screenHeight(Context context) {
        return getScreenHeight(context);
    }
}
