package lib.workout.process.listener;

import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.widget.ActionPlayer;
import com.cylalor.workoutprocesslib.ui.BaseReadyFragment;

/**
 * Runs once the ready page is laid out: fits the countdown circle to the exercise picture and
 * starts the exercise's animation in it.
 */
public final class CountDownStarter implements Runnable {
    public final BaseReadyFragment fragment;

    public CountDownStarter(BaseReadyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded() || !fragment.isDataReady()) {
            return;
        }
        fragment.resizeCountDownView();
        if (fragment.actionPlayer == null && fragment.actionImage != null) {
            ActionFrames frames = fragment.workout.getActionFrames(fragment.workout.getCurrentAction().actionId);
            if (frames != null) {
                fragment.actionPlayer = new ActionPlayer(fragment.getActivity(), fragment.actionImage, frames);
                fragment.actionPlayer.play();
                fragment.actionPlayer.setPaused(false);
            }
        }
    }
}
