package ui.bodyrecord;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import app.util2.StringDecoder;
import runtime.Intrinsics;

public final class BackgroundAlphaListener2 implements ValueAnimator.AnimatorUpdateListener {

    public final ZalreTecGuideFragment owner;

    public BackgroundAlphaListener2(ZalreTecGuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ZalreTecGuideFragment guideFragment = owner;
        Intrinsics.checkNotNullParameter(guideFragment, StringDecoder.decode("J2gtc2ww", "W8UBG8px"));
        Intrinsics.checkNotNullParameter(animation, StringDecoder.decode("OnQ=", "kergNkdB"));
        Object animatedValue = animation.getAnimatedValue();
        Intrinsics.checkNotNull(animatedValue, StringDecoder.decode("PHUubHJjDm4lbzUgO2VRYwxzICBBb01uFm5bbiNsGSAmeTJlcmsAdCdpLy4QbnQ=", "GIRBRow9"));
        int argb = Color.argb(((Integer) animatedValue).intValue(), 0, 0, 0);
        View view = guideFragment.containerLayout;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode("D29XdC1pDGU5Qy5uFWEIbxh0", "P8l9Lbex"));
            throw null;
        }
        view.setBackgroundColor(argb);
    }
}
