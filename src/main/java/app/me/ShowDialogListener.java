/*
 * Opens the unit picker from general settings, preset to the unit from UnitPreferences, with
 * UnitSettingListener receiving the choice.
 */
package app.me;

import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity;

import app.measure.picker.UnitPickerDialog;

import prefs.UnitPreferences;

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
        UnitPickerDialog dialog = new UnitPickerDialog(activity, UnitPreferences.getUnit());
        // The listener is attached before show so the first selection is delivered.
        dialog.setListener(new UnitSettingListener(activity));
        dialog.show();
    }
}
