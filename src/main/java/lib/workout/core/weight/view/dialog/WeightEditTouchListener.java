/*
 * Turns a tap on the dialog's weight field into focus, a selection of its whole text and a
 * keyboard request, so typed digits replace the old value.
 */
package lib.workout.core.weight.view.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zaldadex.workout.weight.view.weightsetdialog.InputWeightHeightDialog;

// InputWeightHeightDialog: a tap on the weight field focuses it, selects its text and shows the keyboard
public final class WeightEditTouchListener implements View.OnTouchListener {
    public final InputWeightHeightDialog dialog;

    public WeightEditTouchListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Nothing happens until the finger lifts; the earlier events of the gesture are still
        // swallowed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.weightEditText.requestFocus();
            dialog.weightEditText.setSelection(0, dialog.weightEditText.getText().length());
            // If the input service is missing, only the keyboard step is skipped.
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(dialog.weightEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        return true;
    }
}
