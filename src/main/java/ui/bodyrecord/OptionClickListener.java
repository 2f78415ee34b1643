/*
 * With type 0, a click passes the target BodyRecordPickerDialog's selectedUnit to its listener's
 * onPositionSelected and then hides the dialog; any other type does nothing.
 */
package ui.bodyrecord;

import android.view.View;


import kotlin.jvm.internal.Intrinsics;

public final class OptionClickListener implements View.OnClickListener {
    public final int type;
    public final Object obj;

    public OptionClickListener(Object obj, int type) {
        this.type = type;
        this.obj = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object target = this.obj;
        switch (i) {
            case 0: {
                BodyRecordPickerDialog pickerDialog = (BodyRecordPickerDialog) target;
                Intrinsics.checkNotNullParameter(pickerDialog, "this$0");
                OnPositionListener listener = pickerDialog.listener;
                // On this path the listener is required: a null listener makes checkNotNull throw
                // before the dialog is hidden, whereas ConfirmClickListener2 skips a null
                // listener.
                Intrinsics.checkNotNull(listener);
                listener.onPositionSelected(pickerDialog.selectedUnit);
                // hide() only makes the dialog invisible and keeps the instance, unlike the
                // dismiss() used by the confirm and close paths.
                pickerDialog.hide();
                return;
            }
            default: // the other owner (app.dailycard2.ExerciseFragment, the guide's launcher) is not in this tree
                return;
        }

    }
}
