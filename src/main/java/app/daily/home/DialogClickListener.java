/*
 * Dialog button handler whose action is fixed by the index given at construction. Index 0 passes
 * the owner to DailyNewSettingActivity.save; any other index treats the owner as a
 * WorkoutEditActivity, saving its changes and then finishing it.
 */
package app.daily.home;

import com.zaldadex.daily.DailyNewSettingActivity;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldadex.workout.instruction.ui.WorkoutEditActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final AppCompatActivity owner;

    public DialogClickListener(AppCompatActivity owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppCompatActivity owner = this.owner;
        int index = this.index;
        if (index == 0) {
            {
                DailyNewSettingActivity.save((DailyNewSettingActivity) owner);
            }
        } else {
            {
                // The owner must match the index, or the cast throws ClassCastException on click.
                WorkoutEditActivity activity = (WorkoutEditActivity) owner;
                activity.saveChanges();
                activity.finish();
            }
        }
    }
}
