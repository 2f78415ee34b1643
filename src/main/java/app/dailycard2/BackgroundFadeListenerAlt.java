package app.dailycard2;

import android.animation.ValueAnimator;
import android.graphics.Color;

import checks.Intrinsics;
import app.util2.StringDecoder;

// Sets the container background to black with the animated alpha value.
public final class BackgroundFadeListenerAlt implements ValueAnimator.AnimatorUpdateListener {
    public final ExerciseInfoFragment owner;

    public BackgroundFadeListenerAlt(ExerciseInfoFragment exerciseInfoFragment) {
        this.owner = exerciseInfoFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int defaultState = ExerciseInfoFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(this.owner, StringDecoder.decode("J2gtc2ww", "DhMxtTLW"));
        Intrinsics.checkNotNullParameter(valueAnimator, StringDecoder.decode("GXQ=", "hNpOQH6O"));
        Object animatedValue = valueAnimator.getAnimatedValue();
        Intrinsics.checkNotNull(animatedValue, StringDecoder.decode("K3UVbFNjMm4NbxEgAWVsYypzEyA_bxBuGW50bhJsJSAxeQllU2s8dA9pCy4qbnQ=", "vYgI1uS8"));
        this.owner.mainContainer.setBackgroundColor(Color.argb(((Integer) animatedValue).intValue(), 0, 0, 0));
    }
}
