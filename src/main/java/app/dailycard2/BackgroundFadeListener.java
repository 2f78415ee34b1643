package app.dailycard2;

import android.animation.ValueAnimator;
import android.graphics.Color;

import checks.Intrinsics;
import app.util2.StringDecoder;

// Sets the container background to black with the animated alpha value.
public final class BackgroundFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final ExerciseInfoFragment owner;

    public BackgroundFadeListener(ExerciseInfoFragment exerciseInfoFragment) {
        this.owner = exerciseInfoFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int defaultState = ExerciseInfoFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(this.owner, StringDecoder.decode("J2gtc2ww", "l8MlbTQf"));
        Intrinsics.checkNotNullParameter(valueAnimator, StringDecoder.decode("OnQ=", "PxkzLJOB"));
        Object animatedValue = valueAnimator.getAnimatedValue();
        Intrinsics.checkNotNull(animatedValue, StringDecoder.decode("LHUZbGljJm4lbzUgO2VRYwxzICBBb01uFm5bbiNsGSA2eQVlaWsodCdpLy4QbnQ=", "iCBuIGk7"));
        this.owner.mainContainer.setBackgroundColor(Color.argb(((Integer) animatedValue).intValue(), 0, 0, 0));
    }
}
