package app.daily.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.CompoundButton;

import app.measure.picker.PickerResultListener;
import app.measure.picker.UnitPickerDialog;
import app.measure.picker.WeightRecordDialog;

import app.dailycard2.HeightGuideFragment;
import app.googlefit.GoogleFitManager;
import app.health.DailyHealthData;

import kotlin.Lazy;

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
        if (kind == 0) {
            {
                DailyHomeFragment fragment = (DailyHomeFragment) target;
                Activity activity = fragment.L0();
                double weight = DailyHealthData.dailyHealthDataAdapter.getWeight();
                int unit = DailyHealthData.dailyHealthDataAdapter.getWeightUnit();
                WeightRecordDialog weightRecordDialog = new WeightRecordDialog(weight, unit, activity);
                weightRecordDialog.listener = new WeightUpdateListener(fragment);
                weightRecordDialog.show();
            }
        } else if (kind == 1) {
            {
                UnitPickerDialog pickerDialog = (UnitPickerDialog) target;
                PickerResultListener listener = pickerDialog.listener;
                if (listener != null) {
                    listener.onResult(pickerDialog.selectedValue, pickerDialog.selectedUnit);
                }
                pickerDialog.confirmed = true;
                pickerDialog.dismiss();
                pickerDialog.dismiss();
            }
        } else {
            {
                HeightGuideFragment fragment = (HeightGuideFragment) target;
                CompoundButton syncSwitch = fragment.syncSwitch;
                boolean checked = syncSwitch.isChecked();
                fragment.hideProgressDialog();
                ProgressDialog dialog = ProgressDialog.show(fragment.L0(), null, calvavan.legsworkout.buttandleg.R(2131821037));
                fragment.progressDialog = dialog;
                if (dialog != null) {
                    dialog.setCancelable(true);
                }
                Lazy fitManager = fragment.fitManager;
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
