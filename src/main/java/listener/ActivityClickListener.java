/*
 * Handles the feedback screen's send button. It trims the typed text and passes it to a mail app
 * through a mailto SENDTO intent, with the app name plus the feedback label as the subject. It
 * then sets the feedback LiveData to true and closes the screen. Any other action value does
 * nothing.
 */
package listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import calvavan.legsworkout.buttandleg.R;

import com.zaldadex.workout.framework.feature.me.FeedbackActivity;
import com.zaldadex.workout.framework.utils.FeedbackUtils;

/**
 * Click listener of the feedback screen's buttons; {@code action} 1 is "send".
 */
public final class ActivityClickListener implements View.OnClickListener {

    public final FeedbackActivity activity;
    public final int action;

    public ActivityClickListener(FeedbackActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        if (action == 1) {
            EditText etFeedback = activity.findViewById(R.id.etFeedback);
            String feedback = etFeedback.getText().toString().trim();
            // Blank or whitespace-only input does nothing: no mail is sent, no signal is set and
            // the screen stays open.
            if (feedback.isEmpty()) {
                return;
            }
            // hand the text to the user's mail app
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + activity.getString(R.string.feedback));
            intent.putExtra(Intent.EXTRA_TEXT, feedback);
            // With no mail app installed the exception is only printed. The LiveData is still set
            // to true and the screen still finishes.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // setValue must run on the main thread, which is where click listeners are called.
            FeedbackUtils.getFeedBackLiveData().setValue(true);
            activity.finish();
        }
    }
}
