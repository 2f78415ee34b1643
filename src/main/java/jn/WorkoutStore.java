package jn;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.workout4.WorkoutPrefs;

/**
 * 运动数据包的版本：远程配置里每个 workout 的版本号，以及已下载解压的版本
 */
public final class WorkoutStore {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Versions from the last remote config read: workoutId -> version. */
    public static final Map<Long, Integer> cachedIndexes = new ConcurrentHashMap<>();

    private static final String PREFS = "workout_store";
    private static final String KEY_WORKOUT_MAP = "workout_map";

    public interface FetchCallback {
        void onSuccess(String json);
    }

    /** The version of the plan in the last remote config read, -1 when unknown. */
    public static int getCachedIndex(long workoutId) {
        Integer index = cachedIndexes.get(workoutId);
        return index == null ? -1 : index;
    }

    /** Reads the workout remote config (a JSON object workoutId -> version) kept by {@link WorkoutPrefs}. */
    public static void fetchWorkoutIndex(Context context, FetchCallback callback) {
        callback.onSuccess(WorkoutPrefs.getRemoteConfig(context));
    }

    /** Keeps the remote config and returns the version of the plan in it, -1 when it has none. */
    public static int storeWorkoutData(long workoutId, Context context, String json) {
        try {
            JSONObject config = new JSONObject(json);
            Iterator<String> keys = config.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                cachedIndexes.put(Long.parseLong(key), config.getInt(key));
            }
            WorkoutPrefs.setRemoteConfig(context, json);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return getCachedIndex(workoutId);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The downloaded version of each plan: workoutId -> version. */
    public static synchronized Map<Long, Integer> loadWorkoutMap(Context context) {
        Map<Long, Integer> map = new ConcurrentHashMap<>();
        try {
            JSONObject saved = new JSONObject(getPrefs(context).getString(KEY_WORKOUT_MAP, "{}"));
            Iterator<String> keys = saved.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(Long.parseLong(key), saved.getInt(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /** Adds the given versions to the downloaded ones. */
    public static synchronized void saveWorkoutMap(Context context, Map<Long, Integer> indexes) {
        Map<Long, Integer> map = loadWorkoutMap(context);
        map.putAll(indexes);
        JSONObject saved = new JSONObject();
        try {
            for (Map.Entry<Long, Integer> entry : map.entrySet()) {
                saved.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getPrefs(context).edit().putString(KEY_WORKOUT_MAP, saved.toString()).apply();
    }

    /** Marks version {@code index} of the plan as downloaded and unpacked. */
    public static void markDownloaded(Context context, long workoutId, int index) {
        getPrefs(context).edit().putBoolean("downloaded_" + workoutId + "_" + index, true).apply();
    }
}
