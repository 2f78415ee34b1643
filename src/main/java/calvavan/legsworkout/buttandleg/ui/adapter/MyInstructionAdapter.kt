package calvavan.legsworkout.buttandleg.ui.adapter

import android.widget.ImageView
import calvavan.legsworkout.buttandleg.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo

/**
 * The exercises of a plan day on its instruction screen: first image frame, name and count
 * ("x12" repetitions or "00:30" for a timed exercise); the exercises already done (the day's progress) are dimmed.
 */
class MyInstructionAdapter(workoutVo: WorkoutVo, private var progress: Int) :
    BaseQuickAdapter<ActionListVo, BaseViewHolder>(R.layout.item_my_instruction, workoutVo.dataList) {

    var workoutVo: WorkoutVo = workoutVo
        set(value) {
            field = value
            setNewData(value.dataList)
        }

    /** Percent of the day already done. */
    fun updateProgress(progress: Int) {
        this.progress = progress
    }

    override fun convert(helper: BaseViewHolder, item: ActionListVo) {
        bindRow(helper, workoutVo, item, "s" == (item.unit ?: workoutVo.exerciseVoMap[item.actionId]?.unit))
        helper.addOnClickListener(R.id.iv_replace)
        val position = getData().indexOf(item)
        val doneCount = (getData().size * progress + 99) / 100
        helper.itemView.alpha = if (progress < 100 && position < doneCount) 0.5f else 1f
    }

    companion object {
        /** An item_my_instruction row: the exercise's name, its count ("00:30" when timed, else "x12") and its first image frame. */
        fun bindRow(helper: BaseViewHolder, workoutVo: WorkoutVo, item: ActionListVo, timed: Boolean) {
            helper.setText(R.id.tv_action_name, workoutVo.exerciseVoMap[item.actionId]?.name ?: "")
            helper.setText(R.id.tv_action_count, if (timed) String.format("%02d:%02d", item.time / 60, item.time % 60) else "x${item.time}")
            val imageView = helper.getView<ImageView>(R.id.iv_action_image)
            val frames = workoutVo.actionFramesMap[item.actionId]
            if (frames != null && frames.size() > 0) {
                Glide.with(imageView.context).load(frames.getFrame(0).url).into(imageView)
            } else {
                imageView.setImageDrawable(null)
            }
        }
    }
}
