/*
 * Keeps the weight edit dialog's decimal picker in step with its integer picker. On each change it
 * has the dialog recompute its weight, then converts that weight into the current unit for
 * display. It then builds fresh decimal labels within the unit's limits of the dialog's range. The
 * decimal picker is reloaded only when the number of labels differs from what it already shows.
 */
package app.measure.picker;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.checks.NullChecks;
import app.ranges.NumberRange;
import app.util2.DoubleUtils;
import app.util2.FloatMath;
import com.google.android.gms.common.api.o_2;

import calvavan.legsworkout.buttandleg.R;

// WeightEditDialog: after an integer change, rebuilds the decimal picker when its entry count changes
public final class DecimalRefreshListener implements NumberPickerView.e_2 {
    public final WeightEditDialog dialog;

    public DecimalRefreshListener(WeightEditDialog weightEditDialog) {
        this.dialog = weightEditDialog;
    }

    @Override // androidx.appcompat.widget.picker.NumberPickerView.e_2
    public final void a(NumberPickerView numberPickerView, int oldVal, int newVal) {
        WeightEditDialog weightEditDialog = this.dialog;
        NullChecks.checkParameter(weightEditDialog, "this$0");
        // The dialog's weight must be updated from the pickers first, or the conversion below
        // would use the value from before this change.
        weightEditDialog.updateWeight();
        weightEditDialog.displayWeight = FloatMath.convertWeight(weightEditDialog.unit, weightEditDialog.weight);
        NumberRange range = weightEditDialog.range;
        String[] newDecimalValues = o_2.h(weightEditDialog.displayWeight, DoubleUtils.lowerLimit(range, weightEditDialog.unit), DoubleUtils.upperLimit(range, weightEditDialog.unit));
        int length = newDecimalValues.length;
        weightEditDialog.decimalValues = newDecimalValues;
        // A picker's largest index is one less than its label count, so 10 labels match a maximum
        // of 9 and leave the picker untouched.
        if (length - 1 != ((NumberPickerView) weightEditDialog.findViewById(R.id.decimalPicker)).getMaxValue()) {
            NumberPickerView decimalPicker = (NumberPickerView) weightEditDialog.findViewById(R.id.decimalPicker);
            String[] decimalValues = weightEditDialog.decimalValues;
            if (decimalValues == null) {
                NullChecks.throwUninitialized("decimalValues");
                throw null;
            }
            // New labels go in before the maximum is set to length - 1, so the picker's index
            // range covers exactly the new array.
            decimalPicker.refreshByNewDisplayedValues(decimalValues);
            NumberPickerView resizedPicker = (NumberPickerView) weightEditDialog.findViewById(R.id.decimalPicker);
            String[] currentValues = weightEditDialog.decimalValues;
            if (currentValues != null) {
                resizedPicker.setMaxValue(currentValues.length - 1);
            } else {
                NullChecks.throwUninitialized("decimalValues");
                throw null;
            }
        }
    }
}
