package lib.core.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;

import app.billing.RoundUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * View and number helpers of the daily cards.
 */
public final class AppUtils {

    /** Clicks closer together than this (ms) are ignored, unless the caller gives another interval. */
    private static final long DEFAULT_CLICK_INTERVAL = 500L;

    private AppUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Runs {@code action} on a click of {@code view}, ignoring clicks within {@code interval} ms of the previous
     * one. Bit 1 of {@code defaults} set: the default interval.
     */
    public static <T extends View> void setThrottledClick(final T view, long interval, final Function1<? super T, Unit> action, int defaults) {
        final long minInterval = (defaults & 1) != 0 ? DEFAULT_CLICK_INTERVAL : interval;
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (now - lastClickTime >= minInterval) {
                    lastClickTime = now;
                    action.invoke(view);
                }
            }
        });
    }

    /** {@code value} rounded half up to {@code digits} decimals, as text (e.g. "65.5"). */
    public static String formatDecimal(double value, int digits) {
        return RoundUtil.format(digits, value);
    }

    /** {@code value} rounded half up to {@code digits} decimals. */
    public static double roundDecimal(double value, int digits) {
        return RoundUtil.round(digits, value);
    }

    public static double roundValue(double value, int digits) {
        return RoundUtil.round(digits, value);
    }
}
