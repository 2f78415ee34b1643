package listeners

import android.content.Context
import app.workout1.WorkoutHelper

/**
 * workout 下载进度监听
 */
class WorkoutProgressListener(val context: Context) : WorkoutHelper.DownloadListener
