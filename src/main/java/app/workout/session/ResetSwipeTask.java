package app.workout.session;

import androidx.lifecycle.process.view.SwipeView;

public final class ResetSwipeTask implements Runnable {

    public final ChallengeFragment challenge;

    public ResetSwipeTask(final ChallengeFragment host) {
        challenge = host;
    }

    @Override
    public void run() {
        challenge.showExitDialog();

        SwipeView swipeView = challenge.swipeView;
        swipeView.q = 1;
        swipeView.d.setX(swipeView.n);
        swipeView.requestLayout();
    }
}
