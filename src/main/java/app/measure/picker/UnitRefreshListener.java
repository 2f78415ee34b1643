/*
 * Calls the weight edit dialog's updateWeight after any value change on the picker it is attached
 * to. It uses neither the picker argument nor the old and new values, so the dialog recomputes the
 * weight from its own state.
 */
package app.measure.picker;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.checks.NullChecks;

// WeightEditDialog: refreshes the weight when a picker value changes
public final class UnitRefreshListener implements NumberPickerView.e_2 {
    public final WeightEditDialog dialog;

    public UnitRefreshListener(WeightEditDialog weightEditDialog) {
        this.dialog = weightEditDialog;
    }

    @Override // androidx.appcompat.widget.picker.NumberPickerView.e_2
    public final void a(NumberPickerView numberPickerView, int oldVal, int newVal) {
        WeightEditDialog weightEditDialog = this.dialog;
        NullChecks.checkParameter(weightEditDialog, "this$0");
        weightEditDialog.updateWeight();
    }
}
