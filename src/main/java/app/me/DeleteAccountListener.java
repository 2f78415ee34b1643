/*
 * Handles a click on the delete setting: it logs "gset_click_delete" with an empty value, then
 * shows a confirmation dialog whose OK button hands off to DeleteDataConfirmListener and whose
 * cancel button has no listener.
 */
package app.me;

import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity;

import dialog.AppAlertDialogBuilder;

import tracking.Analytics;
import calvavan.legsworkout.buttandleg.R;

public final class DeleteAccountListener implements setting.ItemClickListener {
    public final GeneralSettingsActivity activity;

    public DeleteAccountListener(GeneralSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        GeneralSettingsActivity activity = this.activity;
        // Kotlin's checkNotNullParameter throws NullPointerException on a null activity, and it
        // sits outside the try block, so that failure is not caught.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        try {
            Analytics.logEvent(activity, "gset_click_delete", "");
            AppAlertDialogBuilder builder = new AppAlertDialogBuilder(activity);
            String string = activity.getString(R.string.reset_app_confirm);
            builder.setMessage(string);
            // The same activity is passed twice, once as the activity and once as the context the
            // confirm listener works with.
            builder.setPositiveButton(activity.getString(R.string.action_ok), new DeleteDataConfirmListener(activity, activity));
            builder.setNegativeButton(activity.getString(R.string.action_cancel), null);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
