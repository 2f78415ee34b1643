/*
 * Click listener for StageInfoActivity's close and stage-navigation buttons, working only through
 * the activity's static helpers.
 */
package unnamed;

import android.view.View;

import calvavan.legsworkout.buttandleg.ui.activity.StageInfoActivity;

/** The stage-info buttons: 0 close, 1 previous stage, 2 next stage. */
public final class StageInfoClickListener implements View.OnClickListener {
    public final int action;
    public final StageInfoActivity activity;

    public StageInfoClickListener(int action, StageInfoActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            StageInfoActivity.animateContentOf(activity);
            return;
        }
        // Action 1 subtracts one from the current stage index and action 2 adds one; e.g. index 1
        // with action 2 gives 2, which shows stage three.
        int stage = StageInfoActivity.getStageIndex(activity) + (action == 1 ? -1 : 1);
        // A result outside 0..2 shows no stage.
        if (stage == 0) {
            StageInfoActivity.showStageOneOf(activity);
        } else if (stage == 1) {
            StageInfoActivity.showStageTwoOf(activity);
        } else if (stage == 2) {
            StageInfoActivity.showStageThreeOf(activity);
        }
        // Runs after every move, including one out of range, so the buttons match the stage now
        // shown.
        StageInfoActivity.updateNavButtonsOf(activity);
    }
}
