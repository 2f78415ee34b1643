/*
 * Click handler whose kind picks the action: kind 0 returns at once, kind 1 confirms a unit picker
 * dialog, and any other kind connects or disconnects the fitness sync through a height guide
 * fragment while a cancelable loading dialog is shown.
 */
package app.daily.home;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CompoundButton;

import app.measure.picker.PickerResultListener;
import app.measure.picker.UnitPickerDialog;

import app.dailycard2.HeightGuideFragment;
import app.googlefit.GoogleFitManager;

import kotlin.Lazy;
import calvavan.legsworkout.buttandleg.R;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        if (kind == 0) { // DailyHomeFragment's weight button: that screen stays out of the build
            return;
        } else if (kind == 1) {
            {
                UnitPickerDialog pickerDialog = (UnitPickerDialog) target;
                // The listener, if any, receives the picked unit and its text before confirmed is
                // set and the dialog is dismissed.
                PickerResultListener listener = pickerDialog.getListener();
                if (listener != null) {
                    listener.onPicked(pickerDialog.unit, pickerDialog.unitText);
                }
                pickerDialog.confirmed = true;
                pickerDialog.dismiss();
                pickerDialog.dismiss();
            }
        } else {
            {
                HeightGuideFragment fragment = (HeightGuideFragment) target;
                CompoundButton syncSwitch = fragment.checkBox;
                // The switch state is read before anything changes: unchecked leads to connect
                // with the fragment passed in, checked leads to disconnect.
                boolean checked = syncSwitch.isChecked();
                // dismissProgress runs first, then the new loading dialog is stored through
                // setProgressDialog and made cancelable.
                fragment.dismissProgress();
                ProgressDialog dialog = ProgressDialog.show(fragment.requireActivity(), null, fragment.getString(R.string.loading));
                fragment.setProgressDialog(dialog);
                if (dialog != null) {
                    dialog.setCancelable(true);
                }
                Lazy fitManager = fragment.getFitManager();
                // Exceptions and Errors from the lazily created fit manager are printed, so a
                // failure does not propagate out of the click.
                try {
                    if (!checked) {
                        ((GoogleFitManager) fitManager.getValue()).connect(fragment);
                    } else {
                        ((GoogleFitManager) fitManager.getValue()).disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
