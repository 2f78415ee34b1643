/*
 * Keeps the dialog it was made for and forwards every click to switchHeightToCm, whichever view
 * was clicked; what the switch does is up to the dialog.
 */
package lib.workout.core.weight.view.dialog;

import android.view.View;

import com.zaldadex.workout.weight.view.weightsetdialog.InputWeightHeightDialog;

// InputWeightHeightDialog: the cm tab switches the height to cm
public final class CmUnitClickListener implements View.OnClickListener {
    public final InputWeightHeightDialog dialog;

    public CmUnitClickListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.switchHeightToCm();
    }
}
