/*
 * Turns a tap on the dialog's height field into three steps: the field takes the focus, its whole
 * text is selected and the keyboard is requested.
 */
package lib.workout.core.weight.view.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zaldadex.workout.weight.view.weightsetdialog.InputWeightHeightDialog;

// InputWeightHeightDialog: a tap on the height (cm) field focuses it, selects its text and shows the keyboard
public final class HeightCmTouchListener implements View.OnTouchListener {
    public final InputWeightHeightDialog dialog;

    public HeightCmTouchListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only the finger lift acts, so each tap selects once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.heightEditText.requestFocus();
            dialog.heightEditText.setSelection(0, dialog.heightEditText.getText().length());
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without the input service, the field still gets the focus and the selection.
            if (imm != null) {
                imm.showSoftInput(dialog.heightEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        // Returning true consumes every event, so the field's own touch handling never moves the
        // cursor and undoes the selection.
        return true;
    }
}
