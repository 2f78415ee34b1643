package app.billing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;

/**
 * Screen sizes, links and the labels of the app's plans.
 */
public final class LanguageUtil {

    private LanguageUtil() {
    }

    /** dp in pixels. */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** dp in pixels; the exercise info page computes its tab text size with it. */
    public static float setTextSize(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Screen height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Opens a link (e.g. a Google Play page). */
    public static void open(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Label of a workout in the analytics events: its id. */
    public static String getWorkoutLabel(long workoutId) {
        return String.valueOf(workoutId);
    }

    public static String getLanguage(long workoutId) {
        return getWorkoutLabel(workoutId);
    }

    /** The three level plans (100001, 100002, 100003) are made of days. */
    public static boolean isDayPlan(long planId) {
        return planId == 100001L || planId == 100002L || planId == 100003L;
    }

    public static boolean isDayBasedWorkout(long workoutId) {
        return isDayPlan(workoutId);
    }
}
