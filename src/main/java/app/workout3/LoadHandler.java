/*
 * Loads exercises for LoadTask on its background looper. On message 0 it loads the exercises for
 * the params' cache key and builds their image map. It then posts to the main thread either
 * ResultRunnable with both maps or ErrorRunnable when the image map is empty. Either runnable
 * releases the task.
 */
package app.workout3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import exercisedata.ExerciseLoader;

import app.util2.ActionDataUtil;

import gn.ImagePathConfig;

import java.util.HashMap;
import java.util.Map;

import jn.WorkoutStore;

import app.workout4.WorkoutLog;

public final class LoadHandler extends Handler {

    public final LoadTask loader;

    public LoadHandler(LoadTask loader, Looper looper) {
        super(looper);
        this.loader = loader;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                ExerciseLoader store = ExerciseLoader.INSTANCE;
                // The refresh flag, together with the shared ImagePathConfig app key and config,
                // is passed in to build the image map.
                Map exercises =
                        store.loadExercises(loader.context,
                                ((LoadTask.LoadAllParams) loader.params).cacheKey);
                HashMap images = ActionDataUtil
                        .buildImageMap(loader.context,
                                ((LoadTask.LoadAllParams) loader.params).refresh,
                                ImagePathConfig.getInstance().appKey,
                                ImagePathConfig.getInstance().config,
                                exercises,
                                false,
                                false);
                HashMap image2 = images;
                // An empty image map counts as a failure even when exercises were found.
                if (images.size() > 0) {
                   // Logged with -1 for both id and index, since this load belongs to no single
                   // workout.
                   WorkoutLog.logLoadSuccess(-1,-1);
                    WorkoutStore.mainHandler
                            .post(new ResultRunnable(loader, exercises, image2));
                } else {
                    final String msgerror = "Native: action image null";
                    WorkoutLog.logLoadError( -1,-1, msgerror);
                    WorkoutStore.mainHandler
                            .post(new ErrorRunnable(loader));
                }
                break;
        }
    }

}
