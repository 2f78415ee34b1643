/*
 * Reduces Animator.AnimatorListener to one abstract hook, onAnimationEnded, and makes the other
 * three callbacks final no-ops so subclasses cannot override them.
 */
package app.animation;

import android.animation.Animator;

public abstract class AnimatorEndAdapter implements Animator.AnimatorListener {
    @Override
    public final void onAnimationCancel(Animator animator) {}

    /**
     * Android calls onAnimationEnd after a cancel as well, so onAnimationEnded also runs for
     * cancelled animations.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        onAnimationEnded();
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {}

    @Override
    public final void onAnimationStart(Animator animator) {}

    public abstract void onAnimationEnded();
}
