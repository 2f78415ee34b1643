/*
 * Gives the dialog's inch field the same tap handling as the other fields: it takes the focus, its
 * whole text is selected so typing replaces it, and the keyboard is requested.
 */
package lib.workout.core.weight.view.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zaldadex.workout.weight.view.weightsetdialog.InputWeightHeightDialog;

// InputWeightHeightDialog: a tap on the inch field focuses it, selects its text and shows the keyboard
public final class InchEditTouchListener implements View.OnTouchListener {
    public final InputWeightHeightDialog dialog;

    public InchEditTouchListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Acts on the finger lift only; down and move events do nothing but are still consumed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.inchEditText.requestFocus();
            dialog.inchEditText.setSelection(0, dialog.inchEditText.getText().length());
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(dialog.inchEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        // Consuming every event stops the field's own cursor placement from replacing the
        // selection.
        return true;
    }
}
