package app.common.data

import app.workout2.WorkoutRepository
import com.zaldadex.data.WorkoutDaoUtils
import com.zaldadex.workout.data.model.RecentWorkout
import com.zaldadex.workout.data.model.WeekWorkoutsInfo
import database.DaoSession

/** The recent plans and weekly summaries the workout-record screens show. */
object AppUtils {

    val daoSession: DaoSession
        get() = WorkoutDaoUtils.daoSession

    /** The plans done lately (deleted ones left out), the latest first. */
    fun getRecentWorkouts(): MutableList<RecentWorkout> {
        daoSession
        return WorkoutRepository.loadRecentWorkouts()
    }

    /** The plan done last, or null. */
    fun getLastRecentWorkout(): RecentWorkout? {
        daoSession
        return WorkoutRepository.findLatestRecentWorkout()
    }

    /** Up to [weekCount] weeks with workouts before [last] (or from this week), newest first, with their days. */
    fun getWeekWorkouts(last: WeekWorkoutsInfo?, weekCount: Int): List<WeekWorkoutsInfo> {
        return WorkoutDaoUtils.getWeekWorkoutsInfos(last, weekCount)
    }
}
