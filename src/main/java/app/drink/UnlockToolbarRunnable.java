package app.drink;

import androidx.appcompat.widget.Toolbar;

import app.helper.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * A Runnable that captures the workout fragment and a visibility value, and applies that value to
 * the fragment's unlock toolbar when run.
 */
public final class UnlockToolbarRunnable implements Runnable {
    public final WorkoutFragment owner;
    public final int visibility;

    public UnlockToolbarRunnable(WorkoutFragment owner, int visibility) {
        this.owner = owner;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        int p1 = WorkoutFragment.placeholderInt;
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        WorkoutFragment fragment = this.owner;
        Toolbar toolbar = fragment.unlockToolbar;
        // The toolbar is read when the task runs, so it must be bound by then even if the task was
        // posted earlier; otherwise this throws.
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("unlockToolbar");
            throw null;
        }
        ViewUtils.setVisibility(toolbar, visibility);
    }
}
