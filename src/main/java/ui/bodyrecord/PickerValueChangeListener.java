/*
 * Reacts to a picker change by recomputing the dialog's goal weight, passing newVal == 0 as the
 * unit flag. It then repositions the step-one integer and decimal pickers to that weight.
 */
package ui.bodyrecord;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.workout.util.BodyRecordHelper;
import kotlin.jvm.internal.Intrinsics;

public final class PickerValueChangeListener implements NumberPickerView.e_2 {

    public final GoalPickerDialog dialog;

    public PickerValueChangeListener(GoalPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a(NumberPickerView picker, int oldVal, int newVal) {
        GoalPickerDialog owner = dialog;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        GoalPickerDialog pickerDialog = dialog;
        // goalWeight is stored on the dialog first, so the integer picker setup and the decimal
        // index below both use the newly computed value.
        double weight = pickerDialog.goalWeight = pickerDialog.getValueForUnit(newVal == 0);
        pickerDialog.setupPickerValue(weight, pickerDialog.integerPickerOne, newVal == 0);
        NumberPickerView decimalPicker = pickerDialog.decimalPickerOne;
        // Throws if decimalPicker1 has not been set yet, after the integer picker has already been
        // updated.
        if (decimalPicker != null) {
            decimalPicker.setValue(BodyRecordHelper.getDecimalIndex(pickerDialog.goalWeight));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("decimalPicker1");
            throw null;
        }
    }
}
