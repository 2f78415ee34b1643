/*
 * Click handler that casts its stored target to WeightEditDialog, checks it through NullChecks and
 * dismisses it; the type code is stored alongside the target.
 */
package workout.history;

import android.view.View;

import app.checks.NullChecks;
import app.measure.picker.WeightEditDialog;

// type 1: dismisses WeightEditDialog
public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // A target of any other class makes this cast throw ClassCastException.
        WeightEditDialog weightEditDialog = (WeightEditDialog) this.target;
        NullChecks.checkParameter(weightEditDialog, "this$0");
        weightEditDialog.dismiss();
    }
}
