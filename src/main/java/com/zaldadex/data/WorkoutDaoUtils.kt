package com.zaldadex.data

import app.util2.DoubleUtils
import app.workout2.WorkoutRepository
import com.zaldadex.workout.data.model.WeekWorkoutsInfo
import com.zaldadex.workout.data.model.Workout
import core.AppContext
import database.DaoSession

/**
 * The workout records for the history screens: the app's workout database (opened on first use and shared with
 * [WorkoutRepository]) and the records grouped by week.
 */
object WorkoutDaoUtils {

    val daoSession: DaoSession
        get() = WorkoutRepository.daoSession
            ?: DaoSession.open(AppContext.context).also { WorkoutRepository.daoSession = it }

    /** The last workout done (deleted ones left out), or null. */
    fun getLatestWorkout(): Workout? {
        daoSession
        return WorkoutRepository.findLatestWorkout()
    }

    /**
     * The weeks with workouts, newest first, from the week before [last] (or from this week), each with its
     * workouts and totals; weeks are added until they hold at least [maxWorkouts] workouts.
     * A week's [WeekWorkoutsInfo.yearMonth] is set only on the first week of each month.
     */
    fun getAllWeekWorkoutsInfos(last: WeekWorkoutsInfo?, maxWorkouts: Int): List<WeekWorkoutsInfo> {
        return loadWeeks(last, maxWorkouts, Int.MAX_VALUE)
    }

    /** Like [getAllWeekWorkoutsInfos], but [weekCount] weeks at most, each with its seven days' totals. */
    fun getWeekWorkoutsInfos(last: WeekWorkoutsInfo?, weekCount: Int): List<WeekWorkoutsInfo> {
        return loadWeeks(last, Int.MAX_VALUE, weekCount)
    }

    private fun loadWeeks(last: WeekWorkoutsInfo?, maxWorkouts: Int, maxWeeks: Int): List<WeekWorkoutsInfo> {
        daoSession
        val earliest = WorkoutRepository.findEarliestWorkout() ?: return ArrayList()
        var lastWeekEnd = DoubleUtils.latestTime(System.currentTimeMillis())
        if (last != null) {
            lastWeekEnd = DoubleUtils.previousWeekTime(last.workoutsInfo.endTime)
        }
        val firstWeekStart = DoubleUtils.startOfWeek(earliest.endTime)
        val weeks = ArrayList<WeekWorkoutsInfo>()
        var lastMonthStart = last?.monthStartTime ?: 0L
        var workoutCount = 0
        var weekStart = DoubleUtils.startOfWeek(lastWeekEnd)
        while (weekStart >= firstWeekStart) {
            val weekEnd = DoubleUtils.endOfWeek(weekStart)
            val info = WorkoutRepository.queryWorkoutsInfo(weekStart, weekEnd)
            if (info.count > 0) {
                val workouts = WorkoutRepository.queryWorkoutsBetween(weekStart, weekEnd)
                val monthStart = DoubleUtils.startOfMonth(weekStart)
                val yearMonth = if (monthStart != lastMonthStart) DoubleUtils.formatMonth(monthStart) else ""
                lastMonthStart = monthStart
                weeks.add(
                    WeekWorkoutsInfo(
                        monthStart, yearMonth, info, workouts,
                        WorkoutRepository.loadDailyWorkoutsInfo(weekStart)
                    )
                )
                workoutCount += workouts.size
                if (workoutCount >= maxWorkouts || weeks.size >= maxWeeks) {
                    break
                }
            }
            weekStart = DoubleUtils.previousWeekStart(weekStart)
        }
        return weeks
    }
}
