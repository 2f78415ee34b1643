package library.workout.helper;

import android.content.Context;

import androidx.lifecycle.data.vo.DayVo;

import java.util.List;

import workoutstore.WorkoutCache;

/**
 * Plan content: the days of a plan as loaded into the workout cache.
 */
public final class WorkoutHelper {
    private static final WorkoutHelper INSTANCE = new WorkoutHelper();

    private WorkoutHelper() {
    }

    public static WorkoutHelper getInstance() {
        return INSTANCE;
    }

    /** The plan's days in order, each with its actions; a day without actions is a rest day. */
    @SuppressWarnings("unchecked")
    public List<DayVo> getDayList(Context context, long workoutId) {
        return (List<DayVo>) WorkoutCache.load(context, workoutId, false);
    }
}
