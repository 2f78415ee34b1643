package lib.workout.core.weight.view.dialog;

import android.view.View;

import com.zaldadex.workout.weight.view.weightsetdialog.InputWeightHeightDialog;

// InputWeightHeightDialog: the ft/in tab switches the height to feet and inches
public final class InUnitClickListener implements View.OnClickListener {
    public final InputWeightHeightDialog dialog;

    public InUnitClickListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.switchHeightToIn();
    }
}
