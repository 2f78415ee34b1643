/*
 * Runs one of two click actions chosen by the type code fixed at construction, on a target held as
 * Object and cast when clicked. Code 0 closes the height picker dialog without setting its
 * confirmed flag. Any other code lets a ZalreTecFragment open a goal picker on its hosting
 * activity for the fragment's record type, with a GoalCallback bound to that activity and dialog.
 */
package app.measure.picker;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import calvavan.legsworkout.buttandleg.ui.activity.ZalreTecRecordActivity;

import app.checks.NullChecks;
import app.dailycard2.ZalreTecFragment;
import app.ui.callbacks.GoalCallback;
import ui.bodyrecord.GoalPickerDialog;

// type 0: dismisses HeightPickerDialog
// otherwise: opens GoalPickerDialog when the fragment's activity is a ZalreTecRecordActivity
public final class ZalreTecClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ZalreTecClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                HeightPickerDialog heightPickerDialog = (HeightPickerDialog) this.target;
                NullChecks.checkParameter(heightPickerDialog, "this$0");
                heightPickerDialog.dismiss();
                return;
            default:
                ZalreTecFragment fragment = (ZalreTecFragment) this.target;
                ZalreTecFragment.Companion companion = ZalreTecFragment.Companion;
                NullChecks.checkParameter(fragment, "this$0");
                // A fragment that is detached or hosted by another activity fails this test, and
                // the click does nothing.
                if (fragment.getActivity() instanceof ZalreTecRecordActivity) {
                    FragmentActivity activity = fragment.getActivity();
                    NullChecks.checkNotNullWithMessage(activity, "null cannot be cast to non-null type buttocksworkout.legsworkout.buttandleg.ui.activity.BodyMeasureRecordActivity");
                    ZalreTecRecordActivity zalreTecRecordActivity = (ZalreTecRecordActivity) activity;
                    int recordType = fragment.recordType;
                    // GoalPickerDialog takes the activity first and the record type second, the
                    // reverse of BodyRecordPickerDialog's order.
                    GoalPickerDialog goalPickerDialog = new GoalPickerDialog(zalreTecRecordActivity, recordType);
                    // The callback is set before show, so it exists from the dialog's first
                    // interaction.
                    goalPickerDialog.pendingCallback = new GoalCallback(zalreTecRecordActivity, goalPickerDialog);
                    goalPickerDialog.show();
                    return;
                }
                return;
        }
    }
}
