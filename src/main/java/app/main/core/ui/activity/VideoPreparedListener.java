package app.main.core.ui.activity;

import android.media.MediaPlayer;

import calvavan.legsworkout.buttandleg.ui.activity.DebugActionDetailActivity;

/**
 * Plays the action video of the detail screen in a loop, muted.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final DebugActionDetailActivity activity;

    public VideoPreparedListener(DebugActionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        mp.setVolume(0f, 0f);
    }
}
