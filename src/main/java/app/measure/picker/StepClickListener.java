package app.measure.picker;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import calvavan.legsworkout.buttandleg.R;
import calvavan.legsworkout.buttandleg.ui.activity.MyWeightRecordActivity;

import app.checks.NullChecks;
import app.billing.CardActionRunnable;
import app.dialog.DialogHelper;
import app.reflect.PropertyRef;

import com.zaldadex.workout.mytraining.ActionPreviewActivity;

// type 0: WeightPickerDialog moves from step 1 to step 2
// type 1: MyWeightRecordActivity runs CardActionRunnable on its card view
// otherwise: ActionPreviewActivity switches its mode and refreshes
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
                NullChecks.checkParameter(weightPickerDialog, "this$0");
                ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep1)).setVisibility(8);
                ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep1)).startAnimation(AnimationUtils.loadAnimation(weightPickerDialog.getContext(), R.anim.slide_out_from_left));
                ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep2)).setVisibility(0);
                ((LinearLayout) weightPickerDialog.findViewById(R.id.layoutStep2)).startAnimation(AnimationUtils.loadAnimation(weightPickerDialog.getContext(), R.anim.slide_in_from_right));
                return;
            case 1:
                MyWeightRecordActivity myWeightRecordActivity = (MyWeightRecordActivity) this.target;
                PropertyRef<Object>[] delegatedProperties = MyWeightRecordActivity.delegatedProperties;
                NullChecks.checkParameter(myWeightRecordActivity, "this$0");
                CardView cardView = myWeightRecordActivity.getBinding().fitPermissionCard;
                NullChecks.checkExpression(cardView, "binding.fitPermissionCard");
                MyWeightRecordActivity.DefaultProvider defaultProvider = MyWeightRecordActivity.DefaultProvider.instance;
                NullChecks.checkParameter(defaultProvider, "success");
                DialogHelper.execute(myWeightRecordActivity, new CardActionRunnable(myWeightRecordActivity, cardView, defaultProvider));
                return;
            default:
                ActionPreviewActivity actionPreviewActivity = (ActionPreviewActivity) this.target;
                PropertyRef<Object>[] previewProperties = ActionPreviewActivity.delegatedProperties;
                NullChecks.checkParameter(actionPreviewActivity, "this$0");
                actionPreviewActivity.currentMode = actionPreviewActivity.defaultMode;
                actionPreviewActivity.updateMode();
                return;
        }
    }
}
