package lib.workout.core.weight.view.dialog;

import android.view.View;

import com.zaldadex.workout.weight.view.weightsetdialog.InputWeightHeightDialog;

// InputWeightHeightDialog: next hands the weight (kg) and height (cm) typed to the listener and closes the dialog
public final class NextButtonListener implements View.OnClickListener {
    public final InputWeightHeightDialog dialog;

    public NextButtonListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        double weight = dialog.readCurrentWeight();
        double height = dialog.readCurrentHeight();
        if (dialog.listener != null) {
            dialog.listener.onValuesChanged(weight, height);
        }
        dialog.safeDismiss();
    }
}
