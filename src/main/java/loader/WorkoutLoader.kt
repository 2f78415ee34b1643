/*
 * Starts a load of all exercises using the library config's resumable flag and label. It attaches
 * the given callback and returns the task that was started.
 */
package loader

import android.content.Context
import app.workout3.LoadTask
import workoutlib.WorkoutLib

/**
 * 在后台线程读入内容里的全部动作及其图片帧（[LoadTask]），结果回到主线程的 [LoadCallback]
 */
object WorkoutLoader {

    fun load(context: Context, callback: LoadCallback): LoadTask {
        val config = WorkoutLib.config
        val task = LoadTask(context, LoadTask.LoadAllParams(config.resumable, config.label), null)
        // The callback is set before start so that no result can arrive without one.
        task.callback = callback
        task.start()
        return task
    }
}
