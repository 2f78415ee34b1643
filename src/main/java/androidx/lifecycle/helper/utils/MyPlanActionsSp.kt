package androidx.lifecycle.helper.utils

import android.content.Context
import android.content.SharedPreferences
import com.cylalor.workouthelper.vo.ActionListVo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import core.AppContext

/**
 * The actions of one of the user's plans (by the plan id without its sign), as JSON in "my_plan_actions_sp".
 */
class MyPlanActionsSp(private val planId: Long) {

    private val key = "my_plan_actions_$planId"

    private fun getPreferences(): SharedPreferences =
        AppContext.context.getSharedPreferences("my_plan_actions_sp", Context.MODE_PRIVATE)

    /** The actions of the plan, empty when none were saved. */
    fun a(): List<ActionListVo> {
        val json = getPreferences().getString(key, "") ?: ""
        if (json.isEmpty()) {
            return ArrayList()
        }
        return try {
            Gson().fromJson(json, object : TypeToken<ArrayList<ActionListVo>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            ArrayList()
        }
    }

    fun save(actions: List<ActionListVo>) {
        getPreferences().edit().putString(key, Gson().toJson(actions)).apply()
    }
}
