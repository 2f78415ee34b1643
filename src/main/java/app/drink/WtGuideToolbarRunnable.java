package app.drink;

import androidx.appcompat.widget.Toolbar;

import app.helper.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * A Runnable that captures the guide fragment and a visibility value, and applies that value to
 * the fragment's guide toolbar when run.
 */
public final class WtGuideToolbarRunnable implements Runnable {
    public final WtGuideFragment owner;
    public final int visibility;

    public WtGuideToolbarRunnable(WtGuideFragment owner, int visibility) {
        this.owner = owner;
        this.visibility = visibility;
    }

    @Override
    public final void run() {
        int p1 = WtGuideFragment.placeholderInt;
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        WtGuideFragment fragment = this.owner;
        Toolbar toolbar = fragment.wtGuideToolbar;
        // The toolbar field is read at run time, so the views must be bound before the posted task
        // runs; otherwise this throws.
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wtGuideToolbar");
            throw null;
        }
        ViewUtils.setVisibility(toolbar, visibility);
    }
}
