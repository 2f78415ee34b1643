/*
 * Ties a number picker in the height picker dialog to the dialog's height. On any value change it
 * calls readHeightValue, whichever picker fired and whatever its old and new values, so the dialog
 * recomputes from its own state.
 */
package app.measure.picker;

import androidx.appcompat.widget.picker.NumberPickerView;

import app.checks.NullChecks;

// HeightPickerDialog: refreshes the height when a picker value changes
public final class DialogDismissListener implements NumberPickerView.e_2 {
    public final HeightPickerDialog dialog;

    public DialogDismissListener(HeightPickerDialog heightPickerDialog) {
        this.dialog = heightPickerDialog;
    }

    @Override // androidx.appcompat.widget.picker.NumberPickerView.e_2
    public final void a(NumberPickerView numberPickerView, int oldVal, int newVal) {
        HeightPickerDialog heightPickerDialog = this.dialog;
        NullChecks.checkParameter(heightPickerDialog, "this$0");
        heightPickerDialog.readHeightValue();
    }
}
