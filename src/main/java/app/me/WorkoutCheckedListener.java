/*
 * Passes a switch toggle on a workout settings row to the static WorkoutItemView.onSwitchChanged,
 * together with the stored view; the button argument is ignored.
 */
package app.me;

import android.widget.CompoundButton;

import com.zaldadex.workout.framework.feature.me.WorkoutItemView;

public final class WorkoutCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final WorkoutItemView settings;

    public WorkoutCheckedListener(WorkoutItemView settings) {
        this.settings = settings;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        WorkoutItemView.onSwitchChanged(this.settings, z);
    }
}
