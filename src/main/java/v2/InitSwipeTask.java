package v2;

import androidx.lifecycle.process.view.SwipeView;

/**
 * Runs once the swipe view is laid out: remembers where its content starts, so a short swipe
 * can snap back there.
 */
public final class InitSwipeTask implements Runnable {

    public final SwipeView view;

    public InitSwipeTask(SwipeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.initialX = view.container.getX();
    }
}
