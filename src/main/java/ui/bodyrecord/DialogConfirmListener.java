/*
 * Confirm-button handler for the goal picker dialog: it dismisses the dialog first and then
 * reports the dialog's measure type to the pending callback.
 */
package ui.bodyrecord;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogConfirmListener implements View.OnClickListener {

    public final GoalPickerDialog dialog;

    public DialogConfirmListener(GoalPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        GoalPickerDialog pickerDialog = dialog;
        pickerDialog.dismiss();
        OnConfirmListener onConfirmListener = pickerDialog.pendingCallback;
        // The callback must be set before the click; if it is null this throws, and the dialog is
        // already dismissed by then.
        Intrinsics.checkNotNull(onConfirmListener);
        onConfirmListener.onValueConfirmed(pickerDialog.measureType);
    }
}
