/*
 * Click handler whose index picks the target type: index 0 sends a DailyNewSettingActivity back,
 * and any other index opens a video dialog for the media view in field u of a k2_2 target, after
 * requesting transient audio focus.
 */
package app.daily.home;

import com.zaldadex.daily.DailyNewSettingActivity;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.my.target.d2_2;
import com.my.target.k2_2;
import com.my.target.m0_2;

import app.util2.Logger;

import java.lang.ref.Reference;

public final class OptionClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public OptionClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        int index = this.index;
        if (index == 0) {
            {
                ((DailyNewSettingActivity) target).back();
            }
        } else {
            {
                // The context comes from reference B when it is set and not yet cleared; otherwise
                // the clicked view's context is used.
                d2_2 mediaAdView = ((k2_2) target).u;
                Reference ref = mediaAdView.B;
                Context context;
                if (ref != null) {
                    context = (Context) ref.get();
                } else {
                    context = null;
                }
                // Fall back to the clicked view's context when no stored context is available
                if (context == null) context = view.getContext();
                AudioManager audioManager = (AudioManager) context.getSystemService("audio");
                if (audioManager != null)
                    audioManager.requestAudioFocus(mediaAdView.d, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                // When E is true no dialog is opened; otherwise y moves from 1 to 4 if it was 1,
                // and v becomes true only after show returns.
                boolean paused = mediaAdView.E;
                if (!paused) {
                    int state = mediaAdView.y;
                    if (state == 1) mediaAdView.y = 4;
                    // Any Throwable from building or showing the dialog is printed and logged, and
                    // j is called on the media view instead, leaving v unchanged.
                    try {
                        m0_2 dialog = new m0_2(mediaAdView, context);
                        dialog.show();
                        mediaAdView.v = true;
                    } catch (Throwable t) {
                        t.printStackTrace();
                        Logger.error(null, "Unable to start video dialog! Check myTarget MediaAdView, maybe it was created with non-Activity context");
                        mediaAdView.j();
                    }
                }
            }
        }
    }
}
