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
        val exercise = workoutVo.exerciseVoMap[item.actionId]
        helper.setText(R.id.tv_action_name, exercise?.name ?: "")
        val timed = "s" == (item.unit ?: exercise?.unit)
        val count = if (timed) String.format("%02d:%02d", item.time / 60, item.time % 60) else "x${item.time}"
        helper.setText(R.id.tv_action_count, count)
        helper.addOnClickListener(R.id.iv_replace)
        val imageView = helper.getView<ImageView>(R.id.iv_action_image)
        val frames = workoutVo.actionFramesMap[item.actionId]
        if (frames != null && frames.size() > 0) {
            Glide.with(mContext).load(frames.getFrame(0).url).into(imageView)
        } else {
            imageView.setImageDrawable(null)
        }
        val position = getData().indexOf(item)
        val doneCount = (getData().size * progress + 99) / 100
        helper.itemView.alpha = if (progress < 100 && position < doneCount) 0.5f else 1f
    }
}
