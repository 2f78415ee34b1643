/*
 * Hands out one shared router whose methods build explicit intents for the daily page's targets;
 * the callers start them. The workouts and the calories entries both open the same detail
 * activity. Only the calories intent adds an extra, a pager index of 0.
 */
package lib.core.daily.router;

import android.content.Context;
import android.content.Intent;

import calvavan.legsworkout.buttandleg.ui.activity.MyDailySettingActivity;
import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutDataDetailActivity;

/**
 * The screens the daily page opens: card settings and the workouts / calories details.
 */
public final class RouterProvider {

    public interface DailyRouter {
        Intent getDailySettingIntent(Context context);

        Intent getWorkoutDataDetailIntent(Context context);

        Intent getCaloriesDetailIntent(Context context);
    }

    /**
     * Created once, when the class is loaded; every getDailyRouter call returns this same
     * instance, which keeps no state between calls.
     */
    private static final DailyRouter dailyRouter = new AppDailyRouter();

    private RouterProvider() {
    }

    public static DailyRouter getDailyRouter() {
        return dailyRouter;
    }

    /** The app's screens: the detail page is the app's MyWorkoutDataDetailActivity (report tab first). */
    private static final class AppDailyRouter implements DailyRouter {
        @Override
        public Intent getDailySettingIntent(Context context) {
            return new Intent(context, MyDailySettingActivity.class);
        }

        @Override
        public Intent getWorkoutDataDetailIntent(Context context) {
            return new Intent(context, MyWorkoutDataDetailActivity.class);
        }

        @Override
        public Intent getCaloriesDetailIntent(Context context) {
            // The pager index 0 is the only difference from the workouts intent built just above.
            return new Intent(context, MyWorkoutDataDetailActivity.class)
                    .putExtra("workout_history_detail_pager_index", 0);
        }
    }
}
