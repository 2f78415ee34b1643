package loader

import android.content.Context
import android.os.Handler
import android.os.Looper
import workoutlib.WorkoutLib

/**
 * 在后台线程检查各级别的数据在 assets 中是否存在，结果回到主线程
 */
object WorkoutLoader {

    fun load(context: Context, callback: LoadCallback) {
        val files = HashMap(WorkoutLib.config.files)
        Thread {
            val loaded = ArrayList<Long>()
            for ((id, path) in files) {
                try {
                    if (!context.assets.list(path).isNullOrEmpty()) {
                        loaded.add(id)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            Handler(Looper.getMainLooper()).post { callback.onLoaded(loaded) }
        }.start()
    }
}
