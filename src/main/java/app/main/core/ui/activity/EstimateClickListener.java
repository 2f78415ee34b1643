package app.main.core.ui.activity;

import android.view.View;

import calvavan.legsworkout.buttandleg.ui.activity.StageInfoActivity;
import lib.common.app.data.prefs.StagePrefs;

/** "That's my body fat": the shown stage becomes the user's stage, and the screen closes. */
public final class EstimateClickListener implements View.OnClickListener {
    public final StageInfoActivity activity;

    public EstimateClickListener(StageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StagePrefs.INSTANCE.setCurrentStage(StageInfoActivity.getStageIndex(activity));
        StageInfoActivity.animateContentOf(activity);
    }
}
