/*
 * The card is first shifted down by its height, then animated back to 0 over 300 ms. With a height
 * of 0, before layout, it would not move.
 */
package app.main.core.ui.activity;

import android.view.View;

import app.main.core.ViewIds;
import calvavan.legsworkout.buttandleg.ui.activity.StageInfoActivity;

/** Slides the stage-info card up into view once it is laid out. */
public final class ContentShowRunnable implements Runnable {
    public final StageInfoActivity activity;

    public ContentShowRunnable(StageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View content = activity.findCachedViewById(ViewIds.contentLy);
        content.setTranslationY(content.getHeight());
        content.animate().translationY(0f).setDuration(300).start();
    }
}
