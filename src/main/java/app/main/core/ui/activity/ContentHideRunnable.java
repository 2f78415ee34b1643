/*
 * Moves the card down by its current height over 300 ms. finish runs only as the animation's end
 * action, so the screen closes after the slide.
 */
package app.main.core.ui.activity;

import android.view.View;

import app.main.core.ViewIds;
import calvavan.legsworkout.buttandleg.ui.activity.StageInfoActivity;

/** Slides the stage-info card down out of view, then closes the screen. */
public final class ContentHideRunnable implements Runnable {
    public final StageInfoActivity activity;

    public ContentHideRunnable(StageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View content = activity.findCachedViewById(ViewIds.contentLy);
        content.animate().translationY(content.getHeight()).setDuration(300).withEndAction(activity::finish).start();
    }
}
