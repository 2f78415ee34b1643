package v2;

import androidx.lifecycle.process.view.SwipeView;

import com.cylalor.workoutprocesslib.ui.BaseChallengeFragment;

/**
 * A swipe to finish came too early in the challenge: asks whether to quit, and puts the swipe
 * view back so it can be swiped again.
 */
public final class ResetSwipeTask implements Runnable {

    public final BaseChallengeFragment challenge;

    public ResetSwipeTask(BaseChallengeFragment host) {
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
