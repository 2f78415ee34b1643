/*
 * A callback for a workout data load that only logs: on success it logs the count of exercises and
 * the count of frame sets, and on error it logs the message.
 */
package loader

import android.content.Context
import android.util.Log
import com.cylalor.workouthelper.vo.ActionFrames
import exercisedata.ActionData
import gn.ImagePathConfig

/**
 * workout 数据加载结果
 */
class LoadCallback(val context: Context) : ImagePathConfig.Callback {

    override fun onSuccess(exercises: Map<Int, ActionData>, frames: Map<Int, ActionFrames>) {
        // The two counts can differ, since the frames map is counted apart from the exercises.
        Log.d("WorkoutLoader", "loaded ${exercises.size} exercises, ${frames.size} with images")
    }

    override fun onError(msg: String) {
        Log.e("WorkoutLoader", msg)
    }
}
