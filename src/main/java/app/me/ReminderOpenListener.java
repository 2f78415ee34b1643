/*
 * Opens ReminderSetActivity from the general settings list through ActivityNavigator, passing an
 * empty array of extras.
 */
package app.me;

import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity;
import com.zaldadex.workout.framework.feature.me.ReminderSetActivity;

import app.video.ActivityNavigator;

import kotlin.Pair;

public final class ReminderOpenListener implements setting.ItemClickListener {
    public final GeneralSettingsActivity activity;

    public ReminderOpenListener(GeneralSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        kotlin.reflect.KProperty<Object>[] properties = null;
        GeneralSettingsActivity activity = this.activity;
        // A null activity throws here, before any navigation is attempted.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        ActivityNavigator.start(activity, ReminderSetActivity.class, new Pair[0]);
    }
}
