/*
 * Handles a negative button click: onClick casts target to UnitPickerDialog and dismisses it,
 * whatever value type holds, so a target of any other class fails the cast.
 */
package app.measure.picker.common;

import android.view.View;

import app.checks.NullChecks;
import app.measure.picker.UnitPickerDialog;

// type 1: dismisses UnitPickerDialog
public final class UnitNegativeClick implements View.OnClickListener {
    public final Object target;
    public final int type;

    public UnitNegativeClick(Object obj, int i) {
        this.target = obj;
        this.type = i;
    }

    @Override
    public final void onClick(View view) {
        UnitPickerDialog unitPickerDialog = (UnitPickerDialog) this.target;
        NullChecks.checkParameter(unitPickerDialog, "this$0");
        unitPickerDialog.dismiss();
    }
}
