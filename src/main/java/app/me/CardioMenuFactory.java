/*
 * Builds the row view for an item on the workout settings screen: a WorkoutItem gets a new
 * CardioItemView bound to the stored activity, and every other item gets null.
 */
package app.me;

import com.zaldadex.workout.framework.feature.me.CardioItemView;
import com.zaldadex.workout.framework.feature.me.WorkoutItem;
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity;

public final class CardioMenuFactory implements androidx.appcompat.widget.setting.view.a_2.a_3 {
    public final WorkoutSettingsActivity activity;

    public CardioMenuFactory(WorkoutSettingsActivity workoutSettingsActivity) {
        this.activity = workoutSettingsActivity;
    }

    @Override
    public final setting.SettingItemView b(setting.SettingItem item) {
        kotlin.reflect.KProperty<Object>[] properties = WorkoutSettingsActivity.propertyRefs;
        WorkoutSettingsActivity activity = this.activity;
        checks.Intrinsics.checkNotNullParameter(activity, "this$0");
        if (item instanceof WorkoutItem) {
            return new CardioItemView(activity);
        }
        // A null item also ends here, because instanceof is false for null.
        return null;
    }
}
