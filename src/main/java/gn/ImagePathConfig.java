package gn;

import android.content.Context;

import java.util.Map;

import com.cylalor.workouthelper.vo.ActionFrames;
import exercisedata.ActionData;

import app.util2.WorkoutPaths;
import jn.WorkoutStore;
import workoutlib.WorkoutLib;

/**
 * 运动数据下载的全局配置：事件日志，下载状态
 */
public final class ImagePathConfig {

    private static ImagePathConfig instance;

    public EventLogger eventLogger;

    /** The folders of the exercise images (the app's WorkoutConfig): the men's, and the women's. */
    public final String appKey = WorkoutLib.config.path;
    public final String config = WorkoutLib.config.url;

    public static synchronized ImagePathConfig getInstance() {
        if (instance == null) {
            instance = new ImagePathConfig();
        }
        return instance;
    }

    /** Whether a version of the plan has been downloaded and its zip unpacked. */
    public boolean isDownloaded(Context context, long workoutId) {
        Map<Long, Integer> downloaded = WorkoutStore.loadWorkoutMap(context);
        Integer index = downloaded.get(workoutId);
        return index != null && WorkoutPaths.isValidZip(context, workoutId, index);
    }

    public interface EventLogger {
        void logEvent(String event, String value);

        void flush();
    }

    /** Result of loading all exercises and their frames (app.workout3.LoadTask). */
    public interface Callback {
        void onSuccess(Map<Integer, ActionData> exercises, Map<Integer, ActionFrames> frames);

        void onError(String msg);
    }

    public interface DownloadListener {
        void onSuccess();

        void onError(String msg);

        void onProgress(int progress);
    }
}
