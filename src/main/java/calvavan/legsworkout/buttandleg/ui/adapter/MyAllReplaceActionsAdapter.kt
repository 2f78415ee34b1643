package calvavan.legsworkout.buttandleg.ui.adapter

import androidx.lifecycle.LifecycleObserver
import calvavan.legsworkout.buttandleg.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo

/** Every exercise of the content, to replace one of the day with: image, name, count; the one picked is marked. */
class MyAllReplaceActionsAdapter(val workoutVo: WorkoutVo) :
    BaseQuickAdapter<ActionListVo, BaseViewHolder>(R.layout.item_my_instruction, workoutVo.dataList), LifecycleObserver {

    var selectedPosition = -1

    override fun convert(helper: BaseViewHolder, item: ActionListVo) {
        MyInstructionAdapter.bindRow(helper, workoutVo, item, "s" == item.unit)
        helper.setGone(R.id.iv_replace, false)
        helper.itemView.setBackgroundColor(if (getData().indexOf(item) == selectedPosition) 0x3300A0FF else 0)
    }
}
