/*
 * Fades the background of the owning ZalreTecGuideFragment's container. On each animator frame,
 * the current Integer animated value becomes the alpha of a black color, which is set on
 * containerLayout. The animator must produce Integer values or the cast fails, and the container
 * must be assigned before the animation runs or the update throws
 * UninitializedPropertyAccessException.
 */
package ui.bodyrecord;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final ZalreTecGuideFragment owner;

    public BackgroundAlphaListener(ZalreTecGuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        String str = "this$0";
        ZalreTecGuideFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, str);
        Intrinsics.checkNotNullParameter(animator, "it");
        Object animatedValue = animator.getAnimatedValue();
        Intrinsics.checkNotNull(animatedValue,
                "null cannot be cast to non-null type kotlin.Int");
        // The animated value is the alpha of a black background
        int argb = Color.argb(((Integer) animatedValue).intValue(), 0, 0, 0);
        View containerLayout = owner.containerLayout;
        if (containerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("containerConLayout");
            throw null;
        }
        // An animated value of 128 gives 0x80000000, a half-transparent black; 0 makes the
        // container fully clear and 255 makes it fully black.
        containerLayout.setBackgroundColor(argb);
    }
}
