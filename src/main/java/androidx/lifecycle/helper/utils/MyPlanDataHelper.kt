package androidx.lifecycle.helper.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.data.vo.MyTrainingPlan
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import core.AppContext
import kotlin.math.abs

/**
 * The user's own training plans by id, as JSON in "my_plan_data_sp"; the actions of each plan are kept apart in
 * [MyPlanActionsSp].
 */
object MyPlanDataHelper {

    private const val KEY_PLANS = "my_plans"

    private fun getPreferences(): SharedPreferences =
        AppContext.context.getSharedPreferences("my_plan_data_sp", Context.MODE_PRIVATE)

    /** The plan with its actions, null when there is no such plan. */
    @JvmStatic
    fun a(planId: Long): MyTrainingPlan? {
        val plan = b(planId) ?: return null
        plan.actions = MyPlanActionsSp(abs(planId)).a()
        return plan
    }

    /** The plan as stored (name, update time), null when there is no such plan. */
    @JvmStatic
    fun b(planId: Long): MyTrainingPlan? = c()[planId]

    /** All the user's plans by id. */
    @JvmStatic
    fun c(): Map<Long, MyTrainingPlan> {
        val json = getPreferences().getString(KEY_PLANS, "") ?: ""
        if (json.isEmpty()) {
            return LinkedHashMap()
        }
        return try {
            Gson().fromJson(json, object : TypeToken<LinkedHashMap<Long, MyTrainingPlan>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            LinkedHashMap()
        }
    }

    /** Saves the plan (replacing the one with its id), and its actions when it has them. */
    @JvmStatic
    fun d(plan: MyTrainingPlan) {
        val plans = LinkedHashMap(c())
        plans[plan.id] = plan
        getPreferences().edit().putString(KEY_PLANS, Gson().toJson(plans)).apply()
        plan.actions?.let { MyPlanActionsSp(abs(plan.id)).save(it) }
    }
}
