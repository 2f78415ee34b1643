/*
 * Runs one of two click actions chosen by the type code fixed at construction. The target is held
 * as Object and cast only when a click arrives. Code 0 closes the weight picker dialog. Every
 * other code gives the weight-record activity and a fixed store address to LanguageUtil.open.
 */
package app.measure.picker;

import android.view.View;

import calvavan.legsworkout.buttandleg.ui.activity.MyWeightRecordActivity;

import app.checks.NullChecks;
import app.billing.LanguageUtil;

// type 0: dismisses WeightPickerDialog
// otherwise: passes an encoded string to LanguageUtil for MyWeightRecordActivity
public final class CancelClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * The code and the target must match: 0 needs a WeightPickerDialog and any other value needs a
     * MyWeightRecordActivity, or onClick throws ClassCastException.
     */
    public CancelClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WeightPickerDialog weightPickerDialog = (WeightPickerDialog) this.target;
                NullChecks.checkParameter(weightPickerDialog, "this$0");
                weightPickerDialog.dismiss();
                return;
            default:
                MyWeightRecordActivity myWeightRecordActivity = (MyWeightRecordActivity) this.target;
                kotlin.reflect.KProperty<Object>[] delegatedProperties = null;
                NullChecks.checkParameter(myWeightRecordActivity, "this$0");
                LanguageUtil.open(myWeightRecordActivity, "https://play.google.com/store/apps/details?id=bmicalculator.bmi.calculator.weightlosstracker");
                return;
        }
    }
}
