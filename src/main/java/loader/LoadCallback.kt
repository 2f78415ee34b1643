package loader

import android.content.Context
import android.util.Log

/**
 * workout 数据加载结果
 */
class LoadCallback(val context: Context) {

    fun onLoaded(levelIds: List<Long>) {
        Log.d("WorkoutLoader", "loaded levels: $levelIds")
    }
}
