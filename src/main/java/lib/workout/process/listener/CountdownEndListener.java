package lib.workout.process.listener;

import androidx.lifecycle.process.view.CountDownView;

import com.cylalor.workoutprocesslib.ui.BaseRestFragment;

/**
 * The rest countdown ran out: the rest is over and the next exercise starts.
 */
public final class CountdownEndListener implements CountDownView.CountdownEndListener {
    public final BaseRestFragment fragment;

    public CountdownEndListener(BaseRestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountdownEnd() {
        if (fragment.isAdded() && !fragment.isSkipped) {
            fragment.skipRest();
        }
    }
}
