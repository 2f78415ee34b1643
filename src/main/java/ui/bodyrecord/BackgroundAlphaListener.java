package ui.bodyrecord;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import dq.Intrinsics;
import app.util2.StringDecoder;

public final class BackgroundAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final ZalreTecGuideFragment owner;

    public BackgroundAlphaListener(ZalreTecGuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        String str = StringDecoder.decode("J2gtc2ww", "VfuDAv64");
        ZalreTecGuideFragment owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, str);
        Intrinsics.checkNotNullParameter(animator, StringDecoder.decode("LHQ=", "pVZ5sDZY"));
        Object animatedValue = animator.getAnimatedValue();
        Intrinsics.checkNotNull(animatedValue,
                StringDecoder.decode("K3UVbFNjMm4NbxEgAWVsYypzEyA_bxBuOm5Bbi9sAiAxeQllU2s8dA9pCy4qbnQ=", "UlZnS1Km"));
        // The animated value is the alpha of a black background
        int argb = Color.argb(((Integer) animatedValue).intValue(), 0, 0, 0);
        View containerLayout = owner.containerLayout;
        if (containerLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("MG8qdClpWWUoQwxufmFLbz50", "YbjzDO8o"));
            throw null;
        }
        containerLayout.setBackgroundColor(argb);
    }
}
