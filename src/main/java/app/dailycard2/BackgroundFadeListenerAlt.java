/*
 * Animator update callback that reads each frame's integer value and applies it as the alpha of a
 * black background on the owning fragment's main container, giving a fade driven entirely by the
 * animator.
 */
package app.dailycard2;

import android.animation.ValueAnimator;
import android.graphics.Color;

import checks.Intrinsics;

// Sets the container background to black with the animated alpha value.
public final class BackgroundFadeListenerAlt implements ValueAnimator.AnimatorUpdateListener {
    public final ExerciseInfoFragment owner;

    public BackgroundFadeListenerAlt(ExerciseInfoFragment exerciseInfoFragment) {
        this.owner = exerciseInfoFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int defaultState = ExerciseInfoFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(valueAnimator, "it");
        Object animatedValue = valueAnimator.getAnimatedValue();
        // A null animated value throws here; a non-Integer value would fail at the cast on the
        // next line.
        Intrinsics.checkNotNull(animatedValue, "null cannot be cast to non-null type kotlin.Int");
        this.owner.mainContainer.setBackgroundColor(Color.argb(((Integer) animatedValue).intValue(), 0, 0, 0));
    }
}
