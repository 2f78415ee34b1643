/*
 * Keeps each workout's day-by-day progress in an in-memory map keyed by workout id, stored as one
 * Gson JSON string in private SharedPreferences. Reads go through loadProgressMap, which fills the
 * cache from storage only while it is empty. Each save reloads the map, replaces one workout's
 * entry and rewrites the whole JSON.
 */
package androidx.lifecycle.helper.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.room.data.model.DayProgress
import com.zaldadex.workout.data.model.WorkoutProgress
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import base.AppContextHolder as ContextHolder
import config.ImagePathConfig
import app.billing.RoundUtil

object WorkoutProgressSp {
    private val contextLazy = lazy { ContextHolder.getContext() }

    private var workoutProgressMap: MutableMap<Long, WorkoutProgress> = mutableMapOf()

    // 重置workout进度
    fun resetWorkoutProgress(workoutId: Long) {
        // Keeps every stored day key but gives each a zero-progress DayProgress stamped with the
        // current time; a workout with no entry is left alone.
        getWorkoutProgress(workoutId)?.let { workoutProgress ->
            val newProgress = hashMapOf<Int, DayProgress>()
            for (entry in workoutProgress.dayProgress.entries) {
                newProgress[entry.key] = DayProgress(saveTime = System.currentTimeMillis())
            }
            saveWorkoutProgress(workoutId, WorkoutProgress(newProgress))
        }
    }

    fun getWorkoutProgress(workoutId: Long): WorkoutProgress? {
        val progressMap = loadProgressMap()
        return progressMap[workoutId]
    }

    fun getCompletionRate(workoutId: Long): Double {
        val workoutProgress = getWorkoutProgress(workoutId)
        workoutProgress?.let {
            // Example: day percents 100 and 50 with an action list of 4 give 150 / 400 * 100 =
            // 37.5 before being passed to RoundUtil.round with 1.
            val completionRate = it.dayProgress.values.toList().sumOf { day -> day.progress.toDouble() }
            return RoundUtil.round(
                1, completionRate / (ImagePathConfig.getInstance().getActionList(
                    contextLazy.value as Context, workoutId, false
                ).size * 100.0) * 100
            )
        }
        return 0.0
    }

    fun getDayProgressPercent(day: Int, workoutId: Long): Int {
        return getDayProgress(day, workoutId).progress
    }

    fun getDayProgress(day: Int, workoutId: Long): DayProgress {
        val workoutProgress = getWorkoutProgress(workoutId)
        // An empty day map and a missing day both fall back to a default DayProgress, whose
        // progress is 0.
        if (workoutProgress != null && workoutProgress.dayProgress.isNotEmpty()) {
            return workoutProgress.dayProgress[day] ?: DayProgress()
        }
        return DayProgress()
    }

    fun saveDayProgress(
        day: Int,
        curActionIndex: Int,
        totalActionCount: Int,
        workoutId: Long
    ) {
        // Example: action 3 of 8 gives 37 by integer division. An index at or past the total caps
        // at 100, and a zero total gives 0 rather than dividing by zero.
        val percent = when {
            totalActionCount == 0 -> 0
            curActionIndex >= totalActionCount -> 100
            else -> (curActionIndex * 100) / totalActionCount
        }
        val newDayProgress = DayProgress(
            progress = percent,
            curActionIndex = curActionIndex,
            totalActionCount = totalActionCount,
            saveTime = System.currentTimeMillis()
        )
        val progressMap = loadProgressMap()
        // Copies the existing days so that other days keep their progress; a workout with no entry
        // starts a new map.
        val progress = progressMap[workoutId]?.dayProgress?.toMutableMap() ?: hashMapOf()
        progress[day] = newDayProgress
        val newProgress = WorkoutProgress(
            dayProgress = progress,
            lastProgressedDay = day
        )
        progressMap[workoutId] = newProgress
        workoutProgressMap = progressMap
        // saveWorkoutProgress loads the map again, puts the same entry in and writes the full map
        // to preferences.
        saveWorkoutProgress(workoutId, newProgress)
    }

    fun saveWorkoutProgress(workoutId: Long, workoutProgress: WorkoutProgress) {
        val progressMap = loadProgressMap()
        progressMap[workoutId] = workoutProgress
        workoutProgressMap = progressMap
        val progressMapJson = Gson().toJson(progressMap)
        getPreferences().edit().putString("workout_progress_set", progressMapJson).apply()
    }

    fun loadProgressMap(): MutableMap<Long, WorkoutProgress> {
        try {
            // Storage is read only while the cache is empty, so a stored empty map is parsed again
            // on every call.
            if (workoutProgressMap.isEmpty()) {
                if (getPreferences().getString("workout_progress_set", "")?.isNotEmpty() == true) {
                    workoutProgressMap = Gson().fromJson(
                        getPreferences().getString("workout_progress_set", "") ?: "",
                        object : TypeToken<MutableMap<Long, WorkoutProgress>>() {}.type
                    )
                }
            }
            return workoutProgressMap
        } catch (e: Exception) {
            e.printStackTrace()
            // Any read or parse error returns a new empty map and leaves the cache unchanged.
            return hashMapOf()
        }
    }

    private fun getPreferences(): SharedPreferences {
        return (contextLazy.value as Context).getSharedPreferences(
            "workout_progress_sp", Context.MODE_PRIVATE
        )
    }
}
