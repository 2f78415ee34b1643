package app.common

import android.app.ActivityManager

/**
 * Whether the app is on screen now (its process is in the foreground).
 */
object AppState {

    val isForeground: Boolean
        get() {
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
}
