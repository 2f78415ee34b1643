/*
 * Forwards a click on the kg tab to the dialog, which owns the weight state; this listener keeps
 * only the dialog reference.
 */
package lib.workout.core.weight.view.dialog;

import android.view.View;

import com.zaldadex.workout.weight.view.weightsetdialog.InputWeightHeightDialog;

// InputWeightHeightDialog: the kg tab switches the weight to kg
public final class KgLayoutClickListener implements View.OnClickListener {
    public final InputWeightHeightDialog dialog;

    public KgLayoutClickListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.switchWeightToKg();
    }
}
