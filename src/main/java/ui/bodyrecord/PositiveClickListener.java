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
            // type 0 (BodyRecordPickerActivity's step-2 confirm) comes in with that screen
            case 4: { // "remove ads": the store's purchase flow for the remove-ads item; bought, the screen closes
                RemoveAdsActivity self = (RemoveAdsActivity) target;
                RelativeLayout container = self.findViewById(R.id.removeAdsContainer);
                RemoveAdsPurchaseListener listener = new RemoveAdsPurchaseListener(self, container, () -> {
                    self.finish();
                    return Unit.INSTANCE;
                });
                BillingClientHelper.getInstance().purchase(self, "calvavan.legsworkout.buttandleg.remove_ads", listener);
                return;
            }
            default:
                return;
        }
    }
}
