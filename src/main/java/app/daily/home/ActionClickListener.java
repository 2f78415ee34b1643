/*
 * Shared click handler whose action is fixed by the index given at construction, with the stored
 * target cast to the type that index expects. Index 0 calls the home fragment's action handler, 1
 * dismisses a unit picker dialog, and any other value starts the record activity from a card
 * fragment when MeasureStore reports recording enabled.
 */
package app.daily.home;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import calvavan.legsworkout.buttandleg.ui.activity.ZalreTecRecordActivity;

import app.measure.MeasureStore;
import app.measure.picker.UnitPickerDialog;
import app.dailycard2.DailyCardFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public ActionClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        int index = this.index;
        // A target that does not match its index fails with ClassCastException only when the view
        // is clicked.
        if (index == 0) {
            {
                ((DailyHomeFragment) target).onActionClick();
            }
        } else if (index == 1) {
            {
                ((UnitPickerDialog) target).dismiss();
            }
        } else {
            {
                Fragment fragment = (DailyCardFragment) target;
                if (MeasureStore.instance.isRecordEnabled()) {
                    fragment.H0(new Intent(fragment.I(), ZalreTecRecordActivity.class));
                }
            }
        }
    }
}
