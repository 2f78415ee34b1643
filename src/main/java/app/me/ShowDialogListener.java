package app.me;

import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity;

import app.measure.picker.UnitPickerDialog;

import common.util.unit.prefs.UnitPreferences;

public final class ShowDialogListener implements setting.ItemClickListener {
    public final GeneralSettingsActivity activity;

    public ShowDialogListener(GeneralSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        kotlin.reflect.KProperty<Object>[] properties = null;
        GeneralSettingsActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        UnitPickerDialog dialog = new UnitPickerDialog(activity, UnitPreferences.getWeightUnit() == 0 ? 1 : 0);
        dialog.setListener(new UnitSettingListener(activity));
        dialog.show();
    }
}
