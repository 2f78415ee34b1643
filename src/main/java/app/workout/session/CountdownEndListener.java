/*
 * Forwards the rest countdown view's end callback to RestFragment, so a countdown that ends runs
 * skipRest.
 */
package app.workout.session;

import androidx.lifecycle.process.view.CountDownView;

public final class CountdownEndListener implements CountDownView.c_2 {
    public final RestFragment restFragment;

    public CountdownEndListener(RestFragment fragment) {
        restFragment = fragment;
    }

    @Override
    public final void a() {
        restFragment.skipRest();
    }
}
