/*
 * Runs one of the click actions chosen by the type code fixed at construction, on a target held as
 * Object and cast when clicked. Code 0 advances the weight picker dialog from its first layout to
 * its second. Code 1 passes the weight-record activity to DialogHelper.requestPermission.
 */
package app.measure.picker;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import calvavan.legsworkout.buttandleg.R;
import calvavan.legsworkout.buttandleg.ui.activity.MyWeightRecordActivity;

import app.checks.NullChecks;
import fitness.DialogHelper;

// type 0: WeightPickerDialog moves from step 1 to step 2
// type 1: MyWeightRecordActivity's Fit card asks for the Google Fit permissions
// otherwise: ActionPreviewActivity switches its mode and refreshes (that screen is not in this tree)
public final class StepClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public StepClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                WeightPickerDialog weightPickerDialog = (WeightPickerDialog) this.target;
                // Each layout is hidden or shown before its animation starts. Every step looks the
                // view up by id again, so both ids must exist in the dialog's layout.
                NullChecks.checkParameter(weightPickerDialog, "this$0");
                ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep1)).setVisibility(View.GONE);
                ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep1)).startAnimation(AnimationUtils.loadAnimation(weightPickerDialog.getContext(), R.anim.slide_out_from_left));
                ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep2)).setVisibility(View.VISIBLE);
                ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep2)).startAnimation(AnimationUtils.loadAnimation(weightPickerDialog.getContext(), R.anim.slide_in_from_right));
                return;
            case 1:
                MyWeightRecordActivity myWeightRecordActivity = (MyWeightRecordActivity) this.target;
                NullChecks.checkParameter(myWeightRecordActivity, "this$0");
                DialogHelper.requestPermission(myWeightRecordActivity);
                return;
            // Any other type code does nothing.
            default:
                return;
        }
    }
}
