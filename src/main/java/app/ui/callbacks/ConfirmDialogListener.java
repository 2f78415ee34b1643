/*
 * Dialog click handler that saves the daily-setting screen. The pressed button index is ignored,
 * so every button of a dialog it is attached to triggers the same save.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import calvavan.legsworkout.buttandleg.ui.activity.MyDailySettingActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final MyDailySettingActivity activity;

    public ConfirmDialogListener(MyDailySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        KProperty<Object>[] properties = MyDailySettingActivity.properties;
        String message = "this$0";
        MyDailySettingActivity activity = this.activity;
        // Throws with the name this$0 if the held activity is null, so save is only ever called on
        // a real activity.
        Intrinsics.checkNotNullParameter(activity, message);
        activity.save();
    }
}
