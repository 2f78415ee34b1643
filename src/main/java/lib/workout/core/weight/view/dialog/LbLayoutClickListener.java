/*
 * Forwards a click on the lb tab to the dialog; this listener holds only the dialog reference, and
 * all weight state stays in the dialog.
 */
package lib.workout.core.weight.view.dialog;

import android.view.View;

import com.zaldadex.workout.weight.view.weightsetdialog.InputWeightHeightDialog;

// InputWeightHeightDialog: the lb tab switches the weight to lb
public final class LbLayoutClickListener implements View.OnClickListener {
    public final InputWeightHeightDialog dialog;

    public LbLayoutClickListener(InputWeightHeightDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.switchWeightToLb();
    }
}
