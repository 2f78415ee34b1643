package calvavan.legsworkout.buttandleg.ui.adapter

import android.widget.ImageView
import androidx.lifecycle.LifecycleObserver
import calvavan.legsworkout.buttandleg.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo

/** Every exercise of the content, to replace one of the day with: image, name, count; the one picked is marked. */
class MyAllReplaceActionsAdapter(val workoutVo: WorkoutVo) :
    BaseQuickAdapter<ActionListVo, BaseViewHolder>(R.layout.item_my_instruction, workoutVo.dataList), LifecycleObserver {

    var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: ActionListVo) {
        val exercise = workoutVo.exerciseVoMap[item.actionId]
        helper.setText(R.id.tv_action_name, exercise?.name ?: "")
        val timed = "s" == item.unit
        helper.setText(R.id.tv_action_count, if (timed) String.format("%02d:%02d", item.time / 60, item.time % 60) else "x${item.time}")
        helper.setGone(R.id.iv_replace, false)
        val imageView = helper.getView<ImageView>(R.id.iv_action_image)
        val frames = workoutVo.actionFramesMap[item.actionId]
        if (frames != null && frames.size() > 0) {
            Glide.with(mContext).load(frames.getFrame(0).url).into(imageView)
        } else {
            imageView.setImageDrawable(null)
        }
        helper.itemView.setBackgroundColor(if (getData().indexOf(item) == selectedPosition) 0x3300A0FF else 0)
    }
}
