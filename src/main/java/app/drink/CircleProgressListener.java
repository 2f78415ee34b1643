/*
 * Copies a running ValueAnimator's current value into the fragment's progress label on every
 * frame, adding a percent sign, so an animated value of 42 is shown as "42%".
 */
package app.drink;

import android.animation.ValueAnimator;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class CircleProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final WorkoutFragment owner;

    public CircleProgressListener(WorkoutFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int p1 = WorkoutFragment.placeholderInt;
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(valueAnimator, "animation");
        WorkoutFragment fragment = this.owner;
        TextView textView = fragment.circleCurrentProcess;
        // The label is a lateinit-style field that stays null until the fragment binds its views,
        // so an update that arrives before binding throws.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("circleCurrentProcess");
            throw null;
        }
        // getAnimatedValue returns an Object and is shown through its toString, so a float
        // animator would show "42.5%".
        textView.setText(valueAnimator.getAnimatedValue() + "%");
    }
}
