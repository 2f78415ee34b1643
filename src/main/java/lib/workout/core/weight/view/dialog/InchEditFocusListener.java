package lib.workout.core.weight.view.dialog;

import android.view.View;

import app.unit.common.convert.util.UnitConverter;
import com.zaldadex.workout.weight.view.weightsetdialog.InputWeightHeightDialog;

// InputWeightHeightDialog: when the inch field loses the focus, the height is shown again with its units
public final class InchEditFocusListener implements View.OnFocusChangeListener {
    public final InputWeightHeightDialog dialog;

    public InchEditFocusListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        double cm = dialog.readCurrentHeight();
        dialog.heightValue = UnitConverter.toDisplayHeight(cm, dialog.heightUnit);
        dialog.showHeight(cm);
    }
}
