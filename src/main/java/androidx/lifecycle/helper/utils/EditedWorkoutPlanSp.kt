package androidx.lifecycle.helper.utils

import android.content.Context
import base.AppContextHolder
import com.cylalor.workouthelper.vo.ActionListVo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The user's own version of a plan day (exercises replaced, counts changed), as JSON in
 * "custom_workout_plan_<plan>_<day>"; empty while the day is as the content ships it.
 */
class EditedWorkoutPlanSp(private val planId: Long, private val weekDay: Int) {

    private val preferences
        get() = AppContextHolder.getContext()
            .getSharedPreferences("custom_workout_plan_${planId}_$weekDay", Context.MODE_PRIVATE)

    /** The edited actions of the day, or an empty list. */
    fun a(): List<ActionListVo> {
        val json = preferences.getString("plan_actions", null) ?: return ArrayList()
        return try {
            Gson().fromJson<List<ActionListVo>>(json, object : TypeToken<List<ActionListVo>>() {}.type) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun save(actions: List<ActionListVo>) {
        preferences.edit().putString("plan_actions", Gson().toJson(actions)).apply()
    }
}
