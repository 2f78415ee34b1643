/*
 * Runs one of the click actions chosen by the type code fixed at construction, on a target held as
 * Object and cast when clicked. Code 0 confirms the weight picker dialog, and code 1 sends the
 * workout instruction activity back.
 */
package app.measure.picker;

import android.view.View;

import calvavan.legsworkout.buttandleg.ui.activity.MyWorkoutInstructionActivity;

import app.checks.NullChecks;

// type 0: confirms WeightPickerDialog, passes its values to the listener and dismisses it
// type 1: MyWorkoutInstructionActivity goes back
// otherwise: MyNewPlanEditActivity opens AllActionsActivity (neither is in this tree)
public final class NavClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public NavClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WeightPickerDialog weightPickerDialog = (WeightPickerDialog) this.target;
                NullChecks.checkParameter(weightPickerDialog, "this$0");
                // The pickers are read into the dialog before the listener sees weight, unit and
                // createdAt. The confirmed flag is set before any listener call or dismissal.
                weightPickerDialog.updateValues();
                weightPickerDialog.confirmed = true;
                WeightRecordListener listener = weightPickerDialog.listener;
                // The listener is optional; without one the dialog still closes.
                if (listener != null) {
                    listener.onConfirm(weightPickerDialog.weight, weightPickerDialog.unit, weightPickerDialog.createdAt);
                }
                weightPickerDialog.dismiss();
                return;
            case 1:
                MyWorkoutInstructionActivity myWorkoutInstructionActivity = (MyWorkoutInstructionActivity) this.target;
                NullChecks.checkParameter(myWorkoutInstructionActivity, "this$0");
                myWorkoutInstructionActivity.onBackPressed();
                return;
            // Any other type code does nothing.
            default:
                return;
        }
    }
}
