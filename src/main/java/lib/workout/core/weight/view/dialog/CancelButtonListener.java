/*
 * Reads the dialog's listener field at click time, so a listener set after this object was built
 * is still told. A null listener only skips the notice, and the dialog still closes.
 */
package lib.workout.core.weight.view.dialog;

import android.view.View;

import com.zaldadex.workout.weight.view.weightsetdialog.InputWeightHeightDialog;

// InputWeightHeightDialog: cancel tells the listener and closes the dialog
public final class CancelButtonListener implements View.OnClickListener {
    public final InputWeightHeightDialog dialog;

    public CancelButtonListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onCancelled();
        }
        dialog.safeDismiss();
    }
}
