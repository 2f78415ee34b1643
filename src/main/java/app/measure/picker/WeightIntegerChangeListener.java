/*
 * After updateValues, displayWeight is derived from the dialog's unit and weight by
 * FloatMath.convertWeight. A new decimal entry array is built from it between the range's limits
 * for that unit and stored in decimalValues.
 */
package app.measure.picker;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.checks.NullChecks;
import app.ranges.NumberRange;
import app.util2.DoubleUtils;
import app.util2.FloatMath;
import com.google.android.gms.common.api.o_2;

import calvavan.legsworkout.buttandleg.R;

// WeightPickerDialog: after an integer change, refreshes the weight and rebuilds the decimal picker when its entry count changes
public final class WeightIntegerChangeListener implements NumberPickerView.e_2 {
    public final WeightPickerDialog dialog;

    public WeightIntegerChangeListener(WeightPickerDialog weightPickerDialog) {
        this.dialog = weightPickerDialog;
    }

    @Override // androidx.appcompat.widget.picker.NumberPickerView.e_2
    public final void a(NumberPickerView numberPickerView, int oldVal, int newVal) {
        WeightPickerDialog weightPickerDialog = this.dialog;
        NullChecks.checkParameter(weightPickerDialog, "this$0");
        weightPickerDialog.updateValues();
        weightPickerDialog.displayWeight = FloatMath.convertWeight(weightPickerDialog.unit, weightPickerDialog.weight);
        NumberRange range = weightPickerDialog.range;
        String[] newDecimalValues = o_2.h(weightPickerDialog.displayWeight, DoubleUtils.lowerLimit(range, weightPickerDialog.unit), DoubleUtils.upperLimit(range, weightPickerDialog.unit));
        weightPickerDialog.decimalValues = newDecimalValues;
        NumberPickerView decimalPicker = (NumberPickerView) weightPickerDialog.findViewById(R.id.decimalPicker1);
        // getMaxValue is the last index, so the count is compared through length - 1. A picker
        // with 10 entries has max 9, and a new array of 5 entries (4 ≠ 9) triggers the rebuild
        // with max 4. An equal count leaves the picker alone.
        if (newDecimalValues.length - 1 != decimalPicker.getMaxValue()) {
            decimalPicker.refreshByNewDisplayedValues(newDecimalValues);
            decimalPicker.setMaxValue(newDecimalValues.length - 1);
            // Runs again so the values are read from the rebuilt decimal picker.
            weightPickerDialog.updateValues();
        }
    }
}
