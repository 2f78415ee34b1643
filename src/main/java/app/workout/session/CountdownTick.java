/*
 * Shows one count-in number on the fragment's countdown label, animates it, and advances the
 * count-in. ChallengeFragment posts one of these for each count-in step. Each run decrements the
 * host's countInTime as its last step, which moves onTimerEvent toward the end of the count-in.
 */
package app.workout.session;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import analytics.AnalyticsTracker;
import anim.Interpolators;

public final class CountdownTick implements Runnable {
    public final ChallengeFragment host;
    public final int count;

    public CountdownTick(final ChallengeFragment host, final int val) {
        this.host = host;
        count = val;
    }

    @Override
    public void run() {
        host.countdownText.setText(count + "");

        // Example: a 2000-pixel-tall screen and 100-pixel text give a slide from 50 - 500 = -450
        // to 100 pixels.
        int desTranslationY = host.I().getResources().getDisplayMetrics().heightPixels / 4;
        TextView textView = host.countdownText;
        float currTranslationY = textView.getTextSize();

        // Fade in for 700 ms, then out for 300 ms, played in sequence to match the 1000 ms slide.
        Animator fadeIn = ObjectAnimator
                .ofFloat(textView, "alpha", 0f, 1f)
                .setDuration(700);

        Animator fadeOut = ObjectAnimator
                .ofFloat(textView, "alpha", 1f, 0f)
                .setDuration(300);

        PathInterpolator easeOut = Interpolators.create(0.07F, 0.9F, 0.8F, 0.3F);
        Animator translate = ObjectAnimator.ofFloat(textView, "translationY", currTranslationY / 2f - desTranslationY, currTranslationY).setDuration(1000);
        translate.setInterpolator(easeOut);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(fadeIn, fadeOut);
        set.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(set, translate);
        animatorSet.start();

        // Logs the current count-in value only if AnalyticsTracker reports nothing logged yet.
        if (!AnalyticsTracker.isLogged(host.I())) {
            AnalyticsTracker.logEvent(host.I(), host.countInTime + "", false);
        }

        host.countInTime--;
    }
}
