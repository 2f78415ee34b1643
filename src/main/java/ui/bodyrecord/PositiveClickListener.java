/*
 * A click listener shared by two unrelated screens and picked by type: 0 moves the body-record
 * picker dialog on to its date step, 4 starts the remove-ads purchase on RemoveAdsActivity. target
 * must be the class the type expects, or the cast throws ClassCastException. Each click builds new
 * listeners rather than reusing old ones.
 */
package ui.bodyrecord;

import android.view.View;
import android.widget.RelativeLayout;

import app.iap.RemoveAdsPurchaseListener;
import calvavan.legsworkout.buttandleg.R;
import com.zaldadex.workout.framework.feature.me.RemoveAdsActivity;

import kotlin.Unit;
import y6.BillingClientHelper;

public final class PositiveClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public PositiveClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        int i = this.type;
        Object target = this.target;
        switch (i) {
            case 0: { // BodyRecordPickerDialog's value confirmed: the date step, with its date, back and save buttons
                BodyRecordPickerDialog self = (BodyRecordPickerDialog) target;
                // The date step's picker and buttons get their listeners right before the step is
                // shown, each bound to this same dialog.
                self.calendarPicker.setOnDateChangedListener(new EndDateListener(self));
                self.negative3Button.setOnClickListener(new PickerSaveClickListener(self));
                self.positive3Button.setOnClickListener(new ConfirmClickListener2(self));
                // Leaves the value layout for the date layout, in that from-to order.
                self.switchStep(self.step2Layout, self.step3Layout);
                return;
            }
            case 4: { // "remove ads": the store's purchase flow for the remove-ads item; bought, the screen closes
                RemoveAdsActivity self = (RemoveAdsActivity) target;
                RelativeLayout container = self.findViewById(R.id.removeAdsContainer);
                // The callback returns Unit.INSTANCE because it is a Kotlin function type called
                // from Java.
                RemoveAdsPurchaseListener listener = new RemoveAdsPurchaseListener(self, container, () -> {
                    self.finish();
                    return Unit.INSTANCE;
                });
                BillingClientHelper.getInstance().purchase(self, "calvavan.legsworkout.buttandleg.remove_ads", listener);
                return;
            }
            // Types 1 to 3 and any others do nothing.
            default:
                return;
        }
    }
}
