/*
 * Routes a close click to one of two owners chosen by type: type 0 dismisses a
 * BodyRecordPickerDialog, and any other type calls onBackPressed on a DrinkWaterActivity, with no
 * result set here.
 */
package ui.bodyrecord;

import android.view.View;

import com.zaldadex.workout.lanredor.activity.DrinkWaterActivity;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;

public final class BackClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public BackClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object target = this.target;
        switch (i) {
            case 0: {
                // The target must be a BodyRecordPickerDialog, which is used through its Dialog
                // type; any other class throws ClassCastException here.
                Dialog dialog = (BodyRecordPickerDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            default: {
                DrinkWaterActivity activity = (DrinkWaterActivity) target;
                DrinkWaterActivity.Companion companion = DrinkWaterActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
        }

    }
}
