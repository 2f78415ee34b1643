package daily;

import android.content.Context;

/** Holder of the daily health data store; the daily screens call init with their context first. */
public final class DailyHealthData {
    public static final DailyHealthDataAdapter dailyHealthDataAdapter = new DailyHealthDataAdapter();

    private DailyHealthData() {
    }

    public static void init(Context context) {
        dailyHealthDataAdapter.init(context);
    }
}
