/*
 * Handles a positive button click on the UnitPickerDialog held in target: onClick hands the
 * dialog's unit and unitText to its listener, then sets confirmed and dismisses the dialog.
 */
package app.measure.picker.common;

import android.view.View;

import app.checks.NullChecks;
import app.measure.picker.PickerResultListener;
import app.measure.picker.UnitPickerDialog;

// type 1: confirms UnitPickerDialog, passes the unit index and its label to the listener and dismisses it
public final class UnitPositiveClick implements View.OnClickListener {
    public final Object target;
    public final int type;

    public UnitPositiveClick(Object obj, int i) {
        this.target = obj;
        this.type = i;
    }

    @Override
    public final void onClick(View view) {
        UnitPickerDialog unitPickerDialog = (UnitPickerDialog) this.target;
        NullChecks.checkParameter(unitPickerDialog, "this$0");
        PickerResultListener listener = unitPickerDialog.getListener();
        // With no listener the pick goes unreported, yet the dialog is still marked confirmed and
        // closed.
        if (listener != null) {
            listener.onPicked(unitPickerDialog.unit, unitPickerDialog.unitText);
        }
        unitPickerDialog.confirmed = true;
        unitPickerDialog.dismiss();
    }
}
