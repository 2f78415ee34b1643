package com.zaldadex.workout.framework.model

import android.content.Context
import android.content.SharedPreferences
import com.google.code.health.UserWeightInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.util2.FloatMath
import core.AppContext
import daily.DailyHealthData
import java.io.Serializable
import kotlin.math.abs

/** A saved setting and the time it was saved (0 when it never was). */
data class SpInfo<T>(
    val value: T? = null,
    val time: Long = 0L
) : Serializable {
    fun saveTime(): Long = time
}

/**
 * The user's profile and settings that go into the account backup. A new instance holds the values saved on this
 * device ("common_sp_data"); setting a property saves it there, with the save time it carries.
 */
class CommonSpData : Serializable {

    var isNewUserInfo: SpInfo<Boolean> = read("is_new_user")
        set(value) { field = value; write("is_new_user", value) }
    var ageInfo: SpInfo<Int> = read("age")
        set(value) { field = value; write("age", value) }
    var genderInfo: SpInfo<Int> = read("gender")
        set(value) { field = value; write("gender", value) }
    var birthdayInfo: SpInfo<Long> = read("birthday")
        set(value) { field = value; write("birthday", value) }
    var weightStartInfo: SpInfo<Float> = read("weight_start")
        set(value) { field = value; write("weight_start", value) }
    var weightGoalInfo: SpInfo<Float> = read("weight_goal")
        set(value) { field = value; write("weight_goal", value) }
    var weightInfos: List<UserWeightInfo> = readWeights()
        set(value) { field = value; writeWeights(value) }
    var weightUnit: SpInfo<Int> = read("weight_unit")
        set(value) { field = value; write("weight_unit", value) }
    var heightUnit: SpInfo<Int> = read("height_unit")
        set(value) { field = value; write("height_unit", value) }
    var heightInfo: SpInfo<Float> = read("height")
        set(value) { field = value; write("height", value) }
    var dailyConfigInfo: SpInfo<String> = read("daily_config")
        set(value) { field = value; write("daily_config", value) }
    var hasUnlockWeightInfo: SpInfo<Boolean> = read("has_unlock_weight")
        set(value) { field = value; write("has_unlock_weight", value) }
    var hasSetReminderInfo: SpInfo<Boolean> = read("has_set_reminder")
        set(value) { field = value; write("has_set_reminder", value) }
    var lastExerciseTimeInfo: SpInfo<Long> = read("last_exercise_time")
        set(value) { field = value; write("last_exercise_time", value) }
    var lastWorkoutInfo: SpInfo<String> = read("last_workout")
        set(value) { field = value; write("last_workout", value) }
    var addRestTimeInfo: SpInfo<Int> = read("add_rest_time")
        set(value) { field = value; write("add_rest_time", value) }
    var remindersInfo: SpInfo<String> = read("reminders")
        set(value) { field = value; write("reminders", value) }

    private inline fun <reified T> read(key: String): SpInfo<T> {
        val sp = getPreferences()
        val json = sp.getString(key, null) ?: return SpInfo()
        return try {
            SpInfo(Gson().fromJson(json, T::class.java), sp.getLong(key + "_time", 0L))
        } catch (e: Exception) {
            e.printStackTrace()
            SpInfo()
        }
    }

    private fun write(key: String, info: SpInfo<*>) {
        getPreferences().edit()
            .putString(key, Gson().toJson(info.value))
            .putLong(key + "_time", info.time)
            .apply()
    }

    /**
     * The weights recorded in the app (the daily health data: lbs by day) as backup records in kg, oldest day first.
     * A record keeps the change time it had at the last sync while it still holds the same weight; one changed
     * since then is newer than anything synced.
     */
    private fun readWeights(): List<UserWeightInfo> {
        val synced = readSyncedWeights().associateBy { it.date }
        DailyHealthData.init(AppContext.context)
        return DailyHealthData.dailyHealthDataAdapter.weightRecords.map { (day, lbs) ->
            val kg = FloatMath.lbsToKg(lbs.toDouble())
            val known = synced[day]
            UserWeightInfo(kg, day, if (known != null && abs(known.weight - kg) < 0.01) known.modifyTime else System.currentTimeMillis())
        }
    }

    private fun readSyncedWeights(): List<UserWeightInfo> {
        val json = getPreferences().getString("weight_infos", "") ?: ""
        if (json.isEmpty()) {
            return ArrayList()
        }
        return try {
            Gson().fromJson<ArrayList<UserWeightInfo>>(json, object : TypeToken<ArrayList<UserWeightInfo>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    /** Puts the (merged) records into the app's weight store, and keeps them with their change times. */
    private fun writeWeights(weightInfos: List<UserWeightInfo>) {
        DailyHealthData.init(AppContext.context)
        weightInfos.forEach { DailyHealthData.dailyHealthDataAdapter.setWeightAt(FloatMath.toStoredWeight(it.weight), it.date) }
        getPreferences().edit().putString("weight_infos", Gson().toJson(weightInfos)).apply()
    }

    private fun getPreferences(): SharedPreferences =
        AppContext.context.getSharedPreferences("common_sp_data", Context.MODE_PRIVATE)
}
