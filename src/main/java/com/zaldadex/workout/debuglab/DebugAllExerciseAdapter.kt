/*
 * Binds each action, sorted by actionId at construction, to a row that shows its id and name and a
 * status label chosen by whether the action's video file exists and is non-empty.
 */
package com.zaldadex.workout.debuglab

import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import calvavan.legsworkout.buttandleg.R
import color.ColorResolver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.video.ActivityNavigator

class DebugAllExerciseAdapter(val workoutVo: WorkoutVo) :
    BaseQuickAdapter<ActionListVo, BaseViewHolder>(
        R.layout.item_debug_all_exercise,
        workoutVo.dataList.sortedWith(compareBy { it.actionId })
    ) {
    override fun convert(helper: BaseViewHolder, item: ActionListVo) {
        // Actions with no entry in exerciseVoMap are left unbound and keep whatever text the view
        // already had.
        workoutVo.exerciseVoMap[item.actionId]?.let { action ->
            helper.setText(R.id.tvName, "${item.actionId}_${action.name}")

            ActivityNavigator.getVideoFile(mContext, item.actionId.toString()).apply {
                // An empty file gets the same red label as a missing one.
                if (exists() && length() > 0) {
                    helper.setText(R.id.tvIfOK, "完整")
                    helper.setTextColor(R.id.tvIfOK, ColorResolver.getColor(mContext, R.color.gray_888))
                } else {
                    helper.setText(R.id.tvIfOK, "需下载")
                    helper.setTextColor(R.id.tvIfOK, ColorResolver.getColor(mContext, R.color.cp_red))
                }
            }
        }
    }
}
