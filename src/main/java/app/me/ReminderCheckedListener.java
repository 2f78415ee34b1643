/*
 * Reacts to the reminder switch by updating the activity's time picker state to match the new
 * checked value.
 */
package app.me;

import android.widget.CompoundButton;

import com.zaldadex.workout.framework.feature.me.ReminderSetActivity;

public final class ReminderCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ReminderSetActivity activity;

    public ReminderCheckedListener(ReminderSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        kotlin.reflect.KProperty<Object>[] properties = null;
        ReminderSetActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        // Throws NullPointerException if collectReminder returns null, so updatePickerState is
        // only reached when a current reminder item exists.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity.collectReminder(), "curReminderItem");
        activity.updatePickerState(z);
    }
}
