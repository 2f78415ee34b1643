/*
 * Runs as an Anko background task: the file lookup happens off the UI thread, and only playback is
 * posted back to it.
 */
package app.main.core.ui.activity;

import java.io.File;

import app.video.ActivityNavigator;
import calvavan.legsworkout.buttandleg.R;
import calvavan.legsworkout.buttandleg.ui.activity.DebugActionDetailActivity;
import com.zaldadex.exercisevideodownloader.TextureVideoViewListView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.anko.AsyncContext;
import org.jetbrains.anko.AsyncKt;

/**
 * Looks for the downloaded video of the action in the background and plays it in the screen's video view.
 */
public final class ActionVideoTask implements Function1<AsyncContext<DebugActionDetailActivity>, Unit> {
    public final DebugActionDetailActivity activity;
    public final int actionId;

    public ActionVideoTask(DebugActionDetailActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public Unit invoke(AsyncContext<DebugActionDetailActivity> context) {
        // The id goes in as a string, so action 42 asks for the file under "42".
        File file = ActivityNavigator.getVideoFile(activity, String.valueOf(actionId));
        // A missing or zero-length file plays nothing and leaves the screen as it was.
        if (file.exists() && file.length() > 0) {
            // Anko's uiThread runs the block only while the context still holds the screen, and it
            // passes that screen in as the block's argument.
            AsyncKt.uiThread(context, screen -> {
                TextureVideoViewListView videoView = (TextureVideoViewListView) screen.findCachedViewById(R.id.videoView);
                videoView.setVideoPath(file.getAbsolutePath());
                videoView.start();
                return Unit.INSTANCE;
            });
        }
        return Unit.INSTANCE;
    }
}
