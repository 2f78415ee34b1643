/*
 * Mirrors a lifecycle owner's visibility into ForegroundTracker.foreground: ON_START sets it true,
 * ON_STOP sets it false, and other events leave it unchanged.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ForegroundObserver implements LifecycleEventObserver {
    public final ForegroundTracker tracker;

    public ForegroundObserver(ForegroundTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ForegroundTracker current = this.tracker;
        // ON_RESUME and ON_PAUSE are ignored, so the flag stays true while the owner is started
        // but paused.
        if (event == Lifecycle.Event.ON_START) {
            current.foreground = true;
        } else {
            if (event == Lifecycle.Event.ON_STOP) {
                current.foreground = false;
            }
        }
    }
}
