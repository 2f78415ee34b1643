/*
 * Asks the hosting challenge to show its back confirmation, then puts its SwipeView back: state 1,
 * the container moved to its initial x position, and a new layout pass requested.
 */
package app.workout.session;

import androidx.lifecycle.process.view.SwipeView;

import com.cylalor.workoutprocesslib.ui.BaseChallengeFragment;

public final class ResetSwipeTask implements Runnable {

    public final BaseChallengeFragment challenge;

    public ResetSwipeTask(final BaseChallengeFragment host) {
        challenge = host;
    }

    @Override
    public void run() {
        challenge.showBackConfirm();

        SwipeView swipeView = challenge.swipeView;
        swipeView.swipeState = 1;
        swipeView.container.setX(swipeView.initialX);
        swipeView.requestLayout();
    }
}
