package base.lib.helper;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * The coach tips of the workout being done (action id to its tips), set when the workout is
 * loaded. The pages speak tips only when there are some; the sound dialog hides its "coach tips"
 * switch when there are none.
 */
public class WorkoutHelper {
    private static WorkoutHelper instance;

    private HashMap<Integer, List<?>> cachedItems = new HashMap<>();

    public static synchronized WorkoutHelper getInstance() {
        if (instance == null) {
            instance = new WorkoutHelper();
        }
        return instance;
    }

    public void setCachedItems(HashMap<Integer, List<?>> items) {
        cachedItems = items != null ? items : new HashMap<Integer, List<?>>();
    }

    public HashMap<Integer, List<?>> getCachedItems(Context context) {
        return cachedItems;
    }

    // the sound dialog's name for the same map
    public HashMap<Integer, List<?>> getCoachTips(Context context) {
        return getCachedItems(context);
    }
}
