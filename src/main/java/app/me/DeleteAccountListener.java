package app.me;

import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity;

import dialog.AlertBuilder;

import tracking.Analytics;

public final class DeleteAccountListener implements setting.ItemClickListener {
    public final GeneralSettingsActivity activity;

    public DeleteAccountListener(GeneralSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        kotlin.reflect.KProperty<Object>[] properties = GeneralSettingsActivity.PROPERTIES;
        GeneralSettingsActivity activity = this.activity;
        checks.Intrinsics.checkNotNullParameter(activity, "this$0");
        try {
            Analytics.logEvent(activity, "gset_click_delete", "");
            AlertBuilder builder = new AlertBuilder(activity);
            String string = activity.getString(2131821154);
            builder.params.message = string;
            builder.setPositiveButton(activity.getString(2131820582), new DeleteDataConfirmListener(activity, activity));
            builder.setNegativeButton(activity.getString(2131820579), null);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
