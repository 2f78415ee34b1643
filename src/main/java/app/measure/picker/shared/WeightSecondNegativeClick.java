package app.measure.picker.shared;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import app.checks.NullChecks;
import app.measure.picker.WeightPickerDialog;

import calvavan.legsworkout.buttandleg.R;

// type 1: WeightPickerDialog goes back from step 2 (date) to step 1 (weight)
public final class WeightSecondNegativeClick implements View.OnClickListener {
    public final int type;
    public final Object target;

    public WeightSecondNegativeClick(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // The target is cast without a type check, so any other target throws ClassCastException.
        // Step 2 (date) is hidden, then step 1 (weight) is shown and slides in from the right.
        WeightPickerDialog weightPickerDialog = (WeightPickerDialog) this.target;
        NullChecks.checkParameter(weightPickerDialog, "this$0");
        ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep2)).setVisibility(View.GONE);
        ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep1)).setVisibility(View.VISIBLE);
        ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep1)).startAnimation(AnimationUtils.loadAnimation(weightPickerDialog.getContext(), R.anim.slide_in_from_right));
    }
}
