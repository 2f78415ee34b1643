package calvavan.legsworkout.buttandleg.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.stage.StageIndexFragment
import app.workout.common.plan.ActionUtils
import base.BaseActivity
import calvavan.legsworkout.buttandleg.R

/** One plan's 30 days (extra "workout_id"): the Training tab's day list on a screen of its own. */
class StageActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_stage

    override fun setupViews() {
        if (supportFragmentManager.findFragmentById(R.id.stage_container) == null) {
            val fragment = PlanDaysFragment()
            fragment.arguments = Bundle().apply { putLong(EXTRA_WORKOUT_ID, intent.getLongExtra(EXTRA_WORKOUT_ID, 100001L)) }
            supportFragmentManager.beginTransaction().replace(R.id.stage_container, fragment).commit()
        }
    }

    /** The day list of the plan in the argument [EXTRA_WORKOUT_ID]. */
    class PlanDaysFragment : StageIndexFragment() {
        override val levelId: Long by lazy { requireArguments().getLong(EXTRA_WORKOUT_ID) }

        override val levelIndex: Int get() = ActionUtils.getPlanIndex(levelId)
    }

    companion object {
        const val EXTRA_WORKOUT_ID = "workout_id"
    }
}

/** Opens the plan screen [T] (as [StageActivity]) for plan [workoutId]. */
inline fun <reified T : Activity> startActivity(context: Context, workoutId: Long) {
    context.startActivity(Intent(context, T::class.java).putExtra(StageActivity.EXTRA_WORKOUT_ID, workoutId))
}
