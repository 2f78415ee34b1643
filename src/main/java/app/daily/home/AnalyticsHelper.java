package app.daily.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import analytics.Analytics;
import lib.workout.plan.WorkoutDataLoader;

/**
 * Screen-view analytics of the pages (written to the log by {@link Analytics}) and the small
 * status-bar, view and time helpers those pages use.
 */
public final class AnalyticsHelper {

    /** A workout whose content is a course from the workout server, not a built-in plan. */
    public static boolean isSpecialWorkout(long workoutId) {
        return WorkoutDataLoader.isRemoteWorkout(workoutId);
    }

    public static Context getAppContext() {
        return core.AppContext.INSTANCE.getContext();
    }

    private static void logScreen(Activity activity, String event) {
        Analytics.logEvent(activity, event, activity.getClass().getSimpleName());
    }

    public static void track(Activity activity) {
        logScreen(activity, "screen_view");
    }

    public static void trackScreen(Activity activity) {
        logScreen(activity, "screen_view");
    }

    public static void attach(Activity activity) {
        logScreen(activity, "screen_view");
    }

    public static void onPageShown(Activity activity) {
        logScreen(activity, "screen_view");
    }

    public static void onWorkTabResumed(Activity activity) {
        Analytics.logEvent(activity, "main_tab_show", "work");
    }

    public static void onOtherTabResumed(Activity activity) {
        Analytics.logEvent(activity, "main_tab_show", "other");
    }

    public static void onLockedTip(Activity activity) {
        logScreen(activity, "locked_tip_show");
    }

    /** Toolbar collapsed over a light background: dark status-bar icons. */
    public static void onToolbarCollapsed(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Toolbar expanded over the header image: light status-bar icons. */
    public static void onToolbarExpanded(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Lets the content draw under a transparent status bar. */
    public static void setTransparentStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Moves the view below the status bar: by its top padding, or by its top margin when usePadding is false. */
    public static void fitStatusBar(View view, boolean usePadding) {
        int height = getStatusBarHeight(view.getContext());
        if (usePadding) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        } else {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.topMargin += height;
            view.setLayoutParams(lp);
        }
    }

    /** Moves a toolbar below a transparent status bar, by its top padding. */
    public static void attachToolbar(View toolbar) {
        if (toolbar != null) {
            fitStatusBar(toolbar, true);
        }
    }

    /** Dark status-bar icons when lightStatusBar is true, light ones otherwise. */
    public static void setEnabled(boolean lightStatusBar, Activity activity) {
        if (lightStatusBar) {
            onToolbarCollapsed(activity);
        } else {
            onToolbarExpanded(activity);
        }
    }

    public static void setEnabledRecursive(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledRecursive(group.getChildAt(i), enabled);
            }
        }
    }

    public static void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Today at hour:minute, in milliseconds. */
    public static long timeMillis(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Subtitle of the drink reminder notification. */
    public static int subtitleRes() {
        return calvavan.legsworkout.buttandleg.R.string.wt_chn_drink_reminder;
    }

    /** A plan of the plan catalog: neither one of the level plans (100001-100003) nor a user's own plan (negative id). */
    public static boolean isSpecialPlan(long planId) {
        return planId >= 0 && !app.billing.LanguageUtil.isDayPlan(planId);
    }

    /** A time in milliseconds as "yyyy-MM-dd HH:mm:ss", for log messages. */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }
}
