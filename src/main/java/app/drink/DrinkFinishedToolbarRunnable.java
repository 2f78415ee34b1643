/*
 * A Runnable that captures the drink-finished fragment and a visibility value, and applies that
 * value to the fragment's unlock toolbar when run, so the change can be posted and applied later.
 */
package app.drink;

import androidx.appcompat.widget.Toolbar;

import app.helper.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DrinkFinishedToolbarRunnable implements Runnable {
    public final DrinkFinishedFragment owner;
    public final int visibility;

    public DrinkFinishedToolbarRunnable(DrinkFinishedFragment owner, int visibility) {
        this.owner = owner;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        int p1 = DrinkFinishedFragment.placeholderInt;
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        DrinkFinishedFragment fragment = this.owner;
        Toolbar toolbar = fragment.drinkFinishedUnlockToolbar;
        // The toolbar is looked up when the task runs, not when it is built, so it can be posted
        // before the views are bound as long as they are bound by the time it runs; otherwise this
        // throws.
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("drinkFinishedUnlockToolbar");
            throw null;
        }
        ViewUtils.setVisibility(toolbar, visibility);
    }
}
