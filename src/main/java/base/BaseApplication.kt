/*
 * Application base whose onCreate opens the workout database into WorkoutRepository and then calls
 * the subclass's setup, but only in the main process. The workout source comes from
 * createWorkoutSource on the first read of workoutSource.
 */
package base

import android.app.ActivityManager
import android.content.Context
import androidx.appcompat.ui.base.BaseApp
import app.googlefit.WorkoutSource
import app.workout2.WorkoutRepository
import database.DaoSession

/**
 * App 基类：进程判断、workout 数据源（打开运动记录数据库）
 */
abstract class BaseApplication : BaseApp() {

    val workoutSource: WorkoutSource by lazy { createWorkoutSource() }

    abstract fun createWorkoutSource(): WorkoutSource

    abstract fun setup()

    override fun getApplicationID(): String = packageName

    /**
     * 只在主进程初始化
     */
    open fun shouldInit(): Boolean {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = am.runningAppProcesses ?: return false
        for (info in processes) {
            if (info != null && info.pid == android.os.Process.myPid()) {
                // The entry with this pid decides, so a process whose name adds a suffix to the
                // package name is not treated as the main one.
                return info.processName == packageName
            }
        }
        return false
    }

    override fun onCreate() {
        super.onCreate()
        if (shouldInit()) {
            // The session is opened before setup, so setup can already use it.
            WorkoutRepository.daoSession = DaoSession.open(this)
            setup()
        }
    }
}
