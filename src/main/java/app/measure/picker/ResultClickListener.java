/*
 * Runs one of two click actions chosen by the type code fixed at construction, on a target held as
 * Object and cast when clicked. Code 0 finishes the height picker dialog. Any other code lets a
 * ZalreTecFragment open a body-record picker on its hosting activity, with a BodyRecordCallback
 * wired to that activity and dialog.
 */
package app.measure.picker;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import calvavan.legsworkout.buttandleg.ui.activity.ZalreTecRecordActivity;

import app.checks.NullChecks;
import app.billing.RoundUtil;
import app.dailycard2.ZalreTecFragment;
import app.ui.callbacks.BodyRecordCallback;
import ui.bodyrecord.BodyRecordPickerDialog;

// type 0: confirms HeightPickerDialog, passes the rounded height to its listener and dismisses it
// otherwise: opens BodyRecordPickerDialog when the fragment's activity is a ZalreTecRecordActivity
public final class ResultClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ResultClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                HeightPickerDialog heightPickerDialog = (HeightPickerDialog) this.target;
                NullChecks.checkParameter(heightPickerDialog, "this$0");
                // The height is re-read from the pickers before rounding, so the listener gets the
                // values currently on screen.
                heightPickerDialog.readHeightValue();
                HeightPickerListener listener = heightPickerDialog.getListener();
                if (listener != null) {
                    // Rounding happens only when a listener exists; the confirmed flag is set and
                    // the dialog is closed in both cases.
                    double rounded = RoundUtil.round(1, heightPickerDialog.height);
                    listener.onConfirm(heightPickerDialog.unitMode2, rounded);
                }
                heightPickerDialog.confirmed = true;
                heightPickerDialog.dismiss();
                heightPickerDialog.dismiss();
                return;
            default:
                ZalreTecFragment fragment = (ZalreTecFragment) this.target;
                ZalreTecFragment.Companion companion = ZalreTecFragment.Companion;
                NullChecks.checkParameter(fragment, "this$0");
                // A fragment that is detached or hosted by another activity has no matching
                // activity, so the click does nothing.
                if (fragment.getActivity() instanceof ZalreTecRecordActivity) {
                    FragmentActivity activity = fragment.getActivity();
                    NullChecks.checkNotNullWithMessage(activity, "null cannot be cast to non-null type buttocksworkout.legsworkout.buttandleg.ui.activity.BodyMeasureRecordActivity");
                    ZalreTecRecordActivity zalreTecRecordActivity = (ZalreTecRecordActivity) activity;
                    int recordType = fragment.recordType;
                    BodyRecordPickerDialog bodyRecordPickerDialog = new BodyRecordPickerDialog(recordType, zalreTecRecordActivity);
                    // The callback is attached before show, so it is in place from the dialog's
                    // first interaction.
                    bodyRecordPickerDialog.listener = new BodyRecordCallback(zalreTecRecordActivity, bodyRecordPickerDialog);
                    bodyRecordPickerDialog.show();
                    return;
                }
                return;
        }
    }
}
