/*
 * Closes the GoalPickerDialog held in target on any click: onClick casts target, so another type
 * throws ClassCastException, and a null target fails the Kotlin not-null check.
 */
package dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import ui.bodyrecord.GoalPickerDialog;

// type 1 (the only one used): GoalPickerDialog's step-1 cancel button closes the dialog
public final class ActionClickListener implements View.OnClickListener {

    public final Object target;
    public final int type;

    public ActionClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        GoalPickerDialog goalPickerDialog = (GoalPickerDialog) target;
        Intrinsics.checkNotNullParameter(goalPickerDialog, "this$0");
        goalPickerDialog.dismiss();
    }
}
