/*
 * Only MEDIA_INFO_VIDEO_RENDERING_START is handled: it hides ivCover and returns true. Every other
 * info code returns false, so the cover stays over the video view until the first frame renders.
 */
package app.main.core.ui.activity;

import android.media.MediaPlayer;
import android.view.View;

import calvavan.legsworkout.buttandleg.R;
import calvavan.legsworkout.buttandleg.ui.activity.DebugActionDetailActivity;

/**
 * Hides the cover of the detail screen once the video shows its first frame.
 */
public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final DebugActionDetailActivity activity;

    public VideoInfoListener(DebugActionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            activity.findCachedViewById(R.id.ivCover).setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
