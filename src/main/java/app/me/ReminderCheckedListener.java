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
        kotlin.reflect.KProperty<Object>[] properties = ReminderSetActivity.propertyRefs;
        ReminderSetActivity activity = this.activity;
        checks.Intrinsics.checkNotNullParameter(activity, "this$0");
        checks.Intrinsics.checkNotNullExpressionValue(activity.getCurReminder(), "curReminderItem");
        activity.updatePickerState(z);
    }
}
