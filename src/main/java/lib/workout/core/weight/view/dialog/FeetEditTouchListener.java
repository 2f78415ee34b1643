/*
 * Acts only when the finger lifts, so a tap focuses the feet field once; down and move events are
 * swallowed without effect.
 */
package lib.workout.core.weight.view.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zaldadex.workout.weight.view.weightsetdialog.InputWeightHeightDialog;

// InputWeightHeightDialog: a tap on the feet field focuses it, selects its text and shows the keyboard
public final class FeetEditTouchListener implements View.OnTouchListener {
    public final InputWeightHeightDialog dialog;

    public FeetEditTouchListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dialog.feetEditText.requestFocus();
            // Selecting from 0 to the text's length covers the whole text, so typing replaces the
            // old value; on empty text the range is 0 to 0.
            dialog.feetEditText.setSelection(0, dialog.feetEditText.getText().length());
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(dialog.feetEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        // Returning true consumes every touch event, so the view this listener is set on never
        // runs its own touch handling, such as placing the caret.
        return true;
    }
}
