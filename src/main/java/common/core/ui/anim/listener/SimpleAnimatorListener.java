package common.core.ui.anim.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** An animator listener that only needs the end of the animation. */
public abstract class SimpleAnimatorListener extends AnimatorListenerAdapter {

    public abstract void onAnimationFinished(Animator animation);

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationFinished(animation);
    }
}
