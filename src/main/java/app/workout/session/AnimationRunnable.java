/*
 * Runnable that, only when the fragment's T() check passes, adjusts the ready fragment's countdown
 * size and gives the current session item's action frames and the fragment's player to its action
 * play view.
 */
package app.workout.session;

import com.cylalor.workouthelper.vo.ActionFrames;

/**
 * Runnable that refreshes a ReadyFragment and starts its action animation.
 */
public final class AnimationRunnable implements Runnable {
    public final ReadyFragment fragment;

    public AnimationRunnable(ReadyFragment readyFragment) {
        this.fragment = readyFragment;
    }

    @Override
    public final void run() {
        ReadyFragment readyFragment = fragment;
        if (readyFragment.T()) {
            readyFragment.adjustCountdownSize();
            ActionFrames frames = readyFragment.session.getFrames(readyFragment.session.getCurrentItem(false).actionId);
            // Frames can be null for the current action, and then the play view is not touched.
            if (frames != null) {
                readyFragment.actionPlayView.setPlayer(readyFragment.getPlayer());
                readyFragment.actionPlayView.a(frames);
            }
        }
    }
}
