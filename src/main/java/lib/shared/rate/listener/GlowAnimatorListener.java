package lib.shared.rate.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obrobex.rate.view.StarCheckView;

/**
 * Drops the finished glow animator of the star and redraws it.
 */
public final class GlowAnimatorListener extends AnimatorListenerAdapter {

    private final StarCheckView view;

    public GlowAnimatorListener(StarCheckView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        StarCheckView.setGlowAnimator(view, null);
        view.invalidate();
    }
}
