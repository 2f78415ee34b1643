/*
 * Handles the delete and rename actions for one plan row of a MyTrainingAdapter. It holds the row
 * position, the plan and the adapter so the callbacks it creates can act on that row. Delete asks
 * for confirmation in a dialog first, and rename opens RenameDialog with the plan's current name.
 */
package mytraining

import androidx.lifecycle.data.vo.MyTrainingPlan
import com.zaldadex.workout.mytraining.adapter.MyTrainingAdapter
import dialog.DialogBuilder
import planmenu.ConfirmClickListener
import planmenu.DismissClickListener
import planmenu.PlanActionListener
import planmenu.RenameDialog
import calvavan.legsworkout.buttandleg.R

class MyTrainingActions(
    val position: Int,
    val plan: MyTrainingPlan,
    val adapter: MyTrainingAdapter
) : PlanActionListener {
    override fun onDelete() {
        val context = MyTrainingAdapter.contextOf(adapter)
        val callback = DeletePlanCallback(position, plan, adapter)
        // When the adapter yields no context, no dialog is shown and the plan stays as it is.
        if (context != null) {
            val builder = DialogBuilder(context)
            builder.params.message = context.resources.getString(R.string.custom_plan_delete_confirm)
            // Only the positive button receives the delete callback, so the delete proceeds only
            // after the user confirms; the negative button just dismisses.
            builder.setPositiveButton(R.string.custom_plan_dialog_delete, ConfirmClickListener(context, callback))
            builder.setNegativeButton(R.string.custom_plan_dialog_cancel, DismissClickListener())
            builder.show()
        }
    }

    override fun onRename() {
        // Unlike onDelete, this passes the context on without a null check.
        RenameDialog.show(
            MyTrainingAdapter.contextOf(adapter), plan.name, RenamePlanCallback(position, plan, adapter)
        )
    }
}
