/*
 * When the focus leaves, reads the weight field back as kilograms and stores it in the dialog's
 * current unit. It then rewrites the field as the formatted number, a space and the unit text.
 */
package lib.workout.core.weight.view.dialog;

import android.view.View;

import app.unit.common.convert.util.UnitConverter;
import com.zaldadex.workout.weight.view.weightsetdialog.InputWeightHeightDialog;

// InputWeightHeightDialog: when the weight field loses the focus, its value is shown again with its unit
public final class WeightEditFocusListener implements View.OnFocusChangeListener {
    public final InputWeightHeightDialog dialog;

    public WeightEditFocusListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining the focus changes nothing; the text is only rewritten when the focus leaves.
        if (hasFocus) {
            return;
        }
        double kg = dialog.readCurrentWeight();
        dialog.weightValue = UnitConverter.toStoredWeight(kg, dialog.weightUnit);
        String text = UnitConverter.formatDecimal(dialog.weightValue, 2) + " " + dialog.getWeightUnitText(dialog.weightUnit);
        dialog.weightEditText.setText(text);
        // weightText keeps the exact string now shown, so it stays in step with the field.
        dialog.weightText = text;
    }
}
