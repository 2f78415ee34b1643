/*
 * Click listener that moves the action detail screen through the workout's actions. For previous
 * and next, WorkoutProcessData moves its own index first. Only when that call reports success is
 * the new currIndex copied into the activity and shown, so the data and the screen stay on the
 * same action.
 */
package unnamed;

import android.view.View;

import calvavan.legsworkout.buttandleg.ui.activity.DebugActionDetailActivity;
import lib.workout.process.data.WorkoutProcessData;

/**
 * Clicks of the action detail screen; the selector picks the button: 0 and 1 back, 2 previous action, 3 next action.
 */
public final class ActionDetailClickListener implements View.OnClickListener {
    public final int selector;
    public final DebugActionDetailActivity activity;

    public ActionDetailClickListener(int selector, DebugActionDetailActivity activity) {
        this.selector = selector;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The data is fetched before the switch, even for the back buttons, which do not use it.
        WorkoutProcessData data = DebugActionDetailActivity.getData(activity);
        switch (selector) {
            case 0:
            case 1:
                activity.finish();
                break;
            case 2:
                // A false result leaves both the stored index and the shown action unchanged.
                if (data.toPreAction()) {
                    // The index is stored in the activity before showAction draws that action.
                    DebugActionDetailActivity.setActionIndex(activity, data.currIndex);
                    activity.showAction(data.currIndex);
                }
                break;
            case 3:
                if (data.toNextAction()) {
                    DebugActionDetailActivity.setActionIndex(activity, data.currIndex);
                    activity.showAction(data.currIndex);
                }
                break;
            default:
                // Other selector values ignore the click.
                break;
        }
    }
}
