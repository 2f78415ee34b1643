/*
 * Provides one lazily created, shared WorkoutManager. Its loadImages creates a WorkoutImageSource
 * on first use and reuses it afterwards. Each call loads a workout's images by id, version and
 * reload flag, and wraps the returned cache in an ImageResult.
 */
package app.workout3;

import android.content.Context;

import imageresult.ImageResult;

import workoutimage.WorkoutDataSource;
import workoutimage.WorkoutImageCache;
import workoutimage.WorkoutImageSource;

/**
 * 运动数据管理器
 */
public final class WorkoutManager {

    public static WorkoutManager instance = null;

    public WorkoutDataSource dataSource;

    public WorkoutImageCache cache;

    public WorkoutImageSource imageSource;

    public static WorkoutManager getInstance() {
        if (instance == null) {
            instance = new WorkoutManager();
        }
        return instance;
    }

    /**
     * 加载workout图片
     */
    public final synchronized ImageResult loadImages(
            Context context,
            long workoutId,
            int version,
            boolean forceReload
    ) {

        // Because the method is synchronized, two calls on the same manager cannot both create a
        // source.
        if (imageSource == null) {
            imageSource = new WorkoutImageSource();
        }
        WorkoutImageCache workoutImageCache = imageSource.load(context.getApplicationContext(), workoutId, version, forceReload);
        return new ImageResult(workoutImageCache);
    }
}
