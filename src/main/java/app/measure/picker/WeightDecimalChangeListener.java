/*
 * Ignores the picker and both values. Each change just calls updateValues on the dialog, after the
 * null check of the dialog field.
 */
package app.measure.picker;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.checks.NullChecks;

// WeightPickerDialog: refreshes the weight when the decimal picker changes
public final class WeightDecimalChangeListener implements NumberPickerView.e_2 {
    public final WeightPickerDialog dialog;

    public WeightDecimalChangeListener(WeightPickerDialog weightPickerDialog) {
        this.dialog = weightPickerDialog;
    }

    @Override // androidx.appcompat.widget.picker.NumberPickerView.e_2
    public final void a(NumberPickerView numberPickerView, int oldVal, int newVal) {
        WeightPickerDialog weightPickerDialog = this.dialog;
        NullChecks.checkParameter(weightPickerDialog, "this$0");
        // Unlike WeightIntegerChangeListener, nothing is rebuilt here; only the values are
        // refreshed.
        weightPickerDialog.updateValues();
    }
}
