/*
 * A setting-row click handler that starts the privacy policy activity from the activity it holds.
 */
package listener;

import android.app.Activity;
import android.content.Intent;

import com.zaldadex.workout.framework.feature.me.MyPolicyActivity;

/**
 * The general settings' privacy policy row: opens the policy screen.
 */
public final class PrivacyRowClickListener implements setting.ItemClickListener {
    public final Activity activity;

    public PrivacyRowClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        // The activity is started from an activity context, so no new-task flag is needed.
        activity.startActivity(new Intent(activity, MyPolicyActivity.class));
    }
}
