package calvavan.legsworkout.buttandleg.ui.adapter

import app.base.common.workout.LevelHelper
import app.workout.util.WorkoutDayUtils
import calvavan.legsworkout.buttandleg.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.gms.common.api.o_2
import library.workout.helper.progress.WorkoutProgressHelper

/**
 * Days (indices) of plan [stageId]: "Day N" or "Rest day", the day's progress, and a start button on the days that
 * open (the locked days have none: the fragment's onItemChildClick, which the button reaches, does not check the lock).
 */
class StageRecyclerAdapter(dayIndices: List<Int>, private val stageId: Long) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_stage_day, dayIndices) {

    override fun convert(helper: BaseViewHolder, item: Int) {
        val context = helper.itemView.context
        if (WorkoutDayUtils.isRestDay(context, stageId, item)) {
            helper.setText(R.id.tvDay, context.getString(R.string.rest_day))
        } else {
            helper.setText(R.id.tvDay, context.getString(R.string.day_index, (item + 1).toString()))
        }
        helper.setText(R.id.tvOtherDay, "${WorkoutProgressHelper.getLevelStageProgress(stageId, item)}%")
        helper.setGone(R.id.btnStart, item <= LevelHelper.getCurrentDayIndex(stageId) || o_2.m(context))
        helper.addOnClickListener(R.id.btnStart)
    }
}
