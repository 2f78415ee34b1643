/*
 * Routes one click handler to three screens by an integer kind. Kind 0 moves the guide fragment to
 * page 2. Kind 1 saves the chosen playback speed for the current action and hands it back to
 * whoever launched the speed activity. Any other kind opens the reminder time picker with a new
 * reminder. The target is cast to the type that matches the kind, so pairing a kind with the wrong
 * target fails with a ClassCastException on click.
 */
package ui.bodyrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.reminder.ReminderFragment;
import calvavan.legsworkout.buttandleg.ui.activity.VideoSpeedActivity;
import com.android.utils.reminder.ReminderItem;
import com.zaldadex.workout.framework.model.VideoSpeedData;
import com.zaldadex.workout.framework.model.VideoSpeedItemData;
import com.zaldadex.workout.framework.utils.VideoSpeedHelper;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import tracking.Analytics;

public final class ActionClickListener2 implements View.OnClickListener {

    public final Object target;   // ZalreTecGuideFragment, VideoSpeedActivity or ReminderFragment, chosen by kind
    /**
     * Selects the branch in onClick: 0 and 1 each have their own case, and every other value falls
     * through to the reminder branch.
     */
    public final int kind;

    public ActionClickListener2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ZalreTecGuideFragment guideFragment = (ZalreTecGuideFragment) target;
                Intrinsics.checkNotNullParameter(guideFragment, "this$0");
                guideFragment.setPage(2);
                return;
            case 1:
                VideoSpeedActivity activity = (VideoSpeedActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                int actionId = activity.getActionId();
                float speed = activity.speed;
                VideoSpeedHelper.VideoSpeedSp videoSpeedSp = VideoSpeedHelper.VideoSpeedSp.INSTANCE;
                KProperty<Object>[] properties = VideoSpeedHelper.VideoSpeedSp.delegatedProperties;
                // Reads the stored speed container through the first delegated property of the
                // speed preferences; a null result means nothing has been saved yet, so an empty
                // container is created below.
                VideoSpeedData videoSpeedData = (VideoSpeedData) VideoSpeedHelper.VideoSpeedSp.speedDataDelegate.getValue(videoSpeedSp, properties[0]);
                if (videoSpeedData == null) {
                    videoSpeedData = new VideoSpeedData();
                }
                VideoSpeedItemData videoSpeedItemData = new VideoSpeedItemData(actionId, speed, System.currentTimeMillis());
                // The map is keyed by action id, so saving the same action twice replaces the
                // earlier entry, which is stamped with the current time.
                videoSpeedData.getSpeedMap().put(Integer.valueOf(actionId), videoSpeedItemData);
                // Writes the updated container back through the same delegate and property so the
                // new entry is persisted.
                VideoSpeedHelper.VideoSpeedSp.speedDataDelegate.setValue(videoSpeedSp, properties[0], videoSpeedData);
                Bundle bundle = new Bundle();
                bundle.putFloat(VideoSpeedActivity.EXTRA_SPEED, activity.speed);
                // Result code -1 is Activity.RESULT_OK; the launching screen receives the speed in
                // the extras under EXTRA_SPEED.
                activity.setResult(-1, new Intent().putExtras(bundle));
                activity.onBackPressed();
                // Logged after the back press, reading id and speed from the activity again; the
                // label has the form "id->speed", e.g. action 12 at 1.5 gives "12->1.5".
                Analytics.logEvent(activity, "exe_rate_click", activity.getActionId() + "->" + activity.speed);
                return;
            default:
                ReminderFragment reminderFragment = (ReminderFragment) target;
                Intrinsics.checkNotNullParameter(reminderFragment, "this$0");
                ReminderItem reminderItem = new ReminderItem();
                // All seven repeat flags, indices 0 to 6, are switched on and the item is marked
                // selected before the time picker opens.
                boolean[] repeat = reminderItem.repeat;
                repeat[0] = true;
                repeat[1] = true;
                repeat[2] = true;
                repeat[3] = true;
                repeat[4] = true;
                repeat[5] = true;
                repeat[6] = true;
                reminderItem.isSelected = true;
                reminderFragment.showTimePicker(true, reminderItem);
                return;
        }
    }
}
