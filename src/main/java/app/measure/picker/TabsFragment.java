/*
 * The dialog's weight is updated first, so the optional callback gets the current unit and the
 * rounded value. confirmed is set before dismiss, so it is already true while the dialog is being
 * dismissed.
 */
package app.measure.picker;

import android.view.View;

import app.billing.RoundUtil;
import app.checks.NullChecks;

// type 0: confirms WeightEditDialog, passes the unit and the rounded weight (lbs) to its callback and dismisses it
public final class TabsFragment implements View.OnClickListener {
    public final int type;
    public final Object target;

    public TabsFragment(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        WeightEditDialog weightEditDialog = (WeightEditDialog) this.target;
        NullChecks.checkParameter(weightEditDialog, "this$0");
        weightEditDialog.updateWeight();
        WeightResultListener callback = weightEditDialog.getCallback();
        // Without a callback, the dialog still confirms and closes.
        if (callback != null) {
            callback.onWeightPicked(weightEditDialog.unit, RoundUtil.round(1, weightEditDialog.weight));
        }
        weightEditDialog.confirmed = true;
        weightEditDialog.dismiss();
    }
}
