package mytraining

import androidx.lifecycle.data.vo.MyTrainingPlan
import com.zaldadex.workout.mytraining.adapter.MyTrainingAdapter
import dialog.DialogBuilder
import planmenu.ConfirmClickListener
import planmenu.DismissClickListener
import planmenu.PlanActionListener
import planmenu.RenameDialog

class MyTrainingActions(
    val position: Int,
    val plan: MyTrainingPlan,
    val adapter: MyTrainingAdapter
) : PlanActionListener {
    override fun onDelete() {
        val context = MyTrainingAdapter.contextOf(adapter)
        val callback = DeletePlanCallback(position, plan, adapter)
        if (context != null) {
            val builder = DialogBuilder(context)
            builder.params.message = context.resources.getString(2131820726)
            builder.setPositiveButton(2131820732, ConfirmClickListener(context, callback))
            builder.setNegativeButton(2131820731, DismissClickListener())
            builder.show()
        }
    }

    override fun onRename() {
        RenameDialog.show(
            MyTrainingAdapter.contextOf(adapter), plan.name, RenamePlanCallback(position, plan, adapter)
        )
    }
}
