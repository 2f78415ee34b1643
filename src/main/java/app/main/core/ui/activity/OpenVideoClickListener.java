/*
 * A null or empty videoUrl shows a short toast and stops; any other value is parsed as a URI and
 * sent to ACTION_VIEW.
 */
package app.main.core.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import calvavan.legsworkout.buttandleg.ui.activity.DebugActionDetailActivity;
import exercise.ExerciseVo;

/**
 * Opens the exercise's video link.
 */
public final class OpenVideoClickListener implements View.OnClickListener {
    public final DebugActionDetailActivity activity;
    public final ExerciseVo exercise;

    public OpenVideoClickListener(DebugActionDetailActivity activity, ExerciseVo exercise) {
        this.activity = activity;
        this.exercise = exercise;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(exercise.videoUrl)) {
            Toast.makeText(activity, "No video", Toast.LENGTH_SHORT).show();
            return;
        }
        // If no app handles the link, startActivity throws ActivityNotFoundException. It is caught
        // and printed, so the click does nothing visible.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(exercise.videoUrl)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
