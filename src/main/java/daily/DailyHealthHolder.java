package daily;

/** The daily health data store under the name the weight listeners use (same store as DailyHealthData). */
public final class DailyHealthHolder {
    public static final DailyHealthDataAdapter adapter = DailyHealthData.dailyHealthDataAdapter;

    private DailyHealthHolder() {
    }
}
