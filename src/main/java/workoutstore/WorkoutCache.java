package workoutstore;

import android.content.Context;

import androidx.lifecycle.data.vo.DayVo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import workoutlib.WorkoutLib;

/**
 * The days of the built-in plans (configured in {@link WorkoutLib#config}: plan id -> asset folder),
 * read from the folder's "workout" file (a JSON list of days, each with its actions) and kept in memory.
 */
public final class WorkoutCache {
    public static final ConcurrentHashMap<Long, List<DayVo>> cache = new ConcurrentHashMap<>();

    private WorkoutCache() {
    }

    // the day utilities' name for load
    public static List<DayVo> getDayList(Context context, long workoutId, boolean reload) {
        return load(context, workoutId, reload);
    }

    /** The plan's days in order; empty for a plan that is not built in. {@code reload} reads the file again. */
    public static List<DayVo> load(Context context, long workoutId, boolean reload) {
        if (!reload) {
            List<DayVo> days = cache.get(workoutId);
            if (days != null) {
                return days;
            }
        }
        String folder = WorkoutLib.config.files.get(workoutId);
        if (folder == null || context == null) {
            return new ArrayList<>();
        }
        List<DayVo> days = null;
        try (InputStream in = context.getAssets().open(folder + File.separator + "workout")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            days = new Gson().fromJson(out.toString("UTF-8"), new TypeToken<List<DayVo>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (days == null) {
            return new ArrayList<>();
        }
        for (DayVo day : days) {
            if (day.dayList == null) {
                day.dayList = new ArrayList<>();
            }
        }
        cache.put(workoutId, days);
        return days;
    }

    /** The plan's days in order, as a list of the caller's own. */
    public static ArrayList<DayVo> getDays(Context context, long workoutId, boolean reload) {
        return new ArrayList<>(load(context, workoutId, reload));
    }
}
