/*
 * Records, in the unit picker dialog, which unit its picker now shows by keeping the label and a
 * unit code in two dialog fields.
 */
package app.measure.picker;

import androidx.appcompat.widget.picker.NumberPickerView;

import calvavan.legsworkout.buttandleg.R;

import app.checks.NullChecks;

// UnitPickerDialog: stores the selected unit's label and index (0 for the first entry, 1 otherwise)
public final class UnitSelectListener implements NumberPickerView.e_2 {
    public final UnitPickerDialog dialog;

    public UnitSelectListener(UnitPickerDialog unitPickerDialog) {
        this.dialog = unitPickerDialog;
    }

    @Override // androidx.appcompat.widget.picker.NumberPickerView.e_2
    public final void a(NumberPickerView numberPickerView, int oldVal, int newVal) {
        UnitPickerDialog unitPickerDialog = this.dialog;
        NullChecks.checkParameter(unitPickerDialog, "this$0");
        // The label comes from the picker's displayed values, so newVal must lie within that
        // array.
        String unitName = ((NumberPickerView) unitPickerDialog.findViewById(R.id.unitPicker)).getDisplayedValues()[newVal];
        NullChecks.checkExpression(unitName, "unitPicker.displayedValues[newVal]");
        unitPickerDialog.unitText = unitName;
        // Any index but 0 maps to 1: a third entry at index 2 also gives unit 1.
        unitPickerDialog.unit = newVal == 0 ? 0 : 1;
    }
}
