/*
 * Converts dp to whole pixels using the display density of the context's resources.
 */
package lib.workout.process;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to pixels for the workout process pages.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        // The cast truncates: 1.5 dp at density 1.5 gives 2.25, which becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
