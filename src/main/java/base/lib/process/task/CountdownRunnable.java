/*
 * Each run shows one count-in number, saves the number after it on the fragment, and starts the
 * count animation.
 */
package base.lib.process.task;

import android.view.View;

import com.cylalor.workoutprocesslib.ui.BaseChallengeFragment;

import lib.workout.process.FragmentSwitcher;

/**
 * Shows one number of the challenge's 3-2-1 count-in and counts down.
 */
public final class CountdownRunnable implements Runnable {
    public final BaseChallengeFragment fragment;
    public final int seconds;

    public CountdownRunnable(BaseChallengeFragment fragment, int seconds) {
        this.fragment = fragment;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        // Skips when the fragment is detached or has no countdown text, so no view or resources
        // are touched.
        if (!fragment.isAdded() || fragment.countdownText == null) {
            return;
        }
        // With seconds 3, this stores 2.
        fragment.countdownSeconds = seconds - 1;
        fragment.countdownText.setVisibility(View.VISIBLE);
        fragment.countdownText.setText(String.valueOf(seconds));
        // The animation distance is a quarter of the screen height: 1920 px gives 480.
        int distance = fragment.getResources().getDisplayMetrics().heightPixels / 4;
        FragmentSwitcher.createCountdownAnim(fragment.countdownText, fragment.countdownText.getTextSize(), distance).start();
    }
}
