/*
 * On each animation frame, turns the animator's integer value into the alpha of a black colour and
 * paints the guide fragment's container background with it. As the value moves, the background
 * fades between more and less transparent black.
 */
package ui.bodyrecord;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundAlphaListener2 implements ValueAnimator.AnimatorUpdateListener {

    public final ZalreTecGuideFragment owner;

    public BackgroundAlphaListener2(ZalreTecGuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ZalreTecGuideFragment guideFragment = owner;
        Intrinsics.checkNotNullParameter(guideFragment, "this$0");
        Intrinsics.checkNotNullParameter(animation, "it");
        Object animatedValue = animation.getAnimatedValue();
        Intrinsics.checkNotNull(animatedValue, "null cannot be cast to non-null type kotlin.Int");
        // The animated value must be an Integer, and Color.argb expects an alpha from 0 to 255;
        // for example, 128 gives half-transparent black, 0x80000000.
        int argb = Color.argb(((Integer) animatedValue).intValue(), 0, 0, 0);
        View view = guideFragment.containerLayout;
        // Throws if the container layout is not set yet, so the animation must only run once the
        // fragment's view has been bound.
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("containerConLayout");
            throw null;
        }
        view.setBackgroundColor(argb);
    }
}
