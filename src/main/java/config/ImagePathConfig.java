package config;

import android.content.Context;

import androidx.lifecycle.data.vo.DayVo;

import java.util.List;

import workoutstore.WorkoutCache;

/** Entry to the workout content: the plans and their days. */
public final class ImagePathConfig {
    private static final ImagePathConfig INSTANCE = new ImagePathConfig();

    private ImagePathConfig() {
    }

    public static ImagePathConfig getInstance() {
        return INSTANCE;
    }

    /** The days of plan {@code workoutId} (see {@link WorkoutCache#load}). */
    public List<DayVo> getActionList(Context context, long workoutId, boolean reload) {
        return WorkoutCache.load(context, workoutId, reload);
    }
}
