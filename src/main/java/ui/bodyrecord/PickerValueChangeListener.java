package ui.bodyrecord;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.util2.StringDecoder;
import app.workout.util.BodyRecordHelper;
import runtime.Intrinsics;

public final class PickerValueChangeListener implements NumberPickerView.e_2 {

    public final GoalPickerDialog dialog;

    public PickerValueChangeListener(GoalPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a(NumberPickerView picker, int oldVal, int newVal) {
        GoalPickerDialog owner = dialog;
        Intrinsics.checkNotNullParameter(owner, StringDecoder.decode("MWgQc1cw", "8kGG5UHR"));
        GoalPickerDialog pickerDialog = dialog;
        double weight = pickerDialog.goalWeight = pickerDialog.getValueForUnit(newVal == 0);
        pickerDialog.setupPickerValue(weight, pickerDialog.integerPickerOne, newVal == 0);
        NumberPickerView decimalPicker = pickerDialog.decimalPickerOne;
        if (decimalPicker != null) {
            decimalPicker.setValue(BodyRecordHelper.getDecimalIndex(pickerDialog.goalWeight));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("IWUaaR5hP1AKYw5lETE=", "JnzzKGSt"));
            throw null;
        }
    }
}
