/*
 * Builds the view for a settings item: ProfileItem entries get a ProfileItemView tied to the
 * stored ProfileActivity, and every other item type gets null.
 */
package app.me;

import com.zaldadex.workout.framework.feature.me.ProfileActivity;

import profile.ProfileItem;
import profile.ProfileItemView;

public final class ProfileMenuFactory implements androidx.appcompat.widget.setting.view.a_2.a_3 {
    public final ProfileActivity activity;

    public ProfileMenuFactory(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final setting.SettingItemView b(setting.SettingItem item) {
        ProfileActivity activity = this.activity;
        // Throws here if the factory was constructed with a null activity.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        if (item instanceof ProfileItem) {
            return new ProfileItemView(activity);
        }
        // Any item that is not a ProfileItem gets no view from this factory.
        return null;
    }
}
