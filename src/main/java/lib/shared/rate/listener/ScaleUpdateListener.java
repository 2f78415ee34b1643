/*
 * Invalidates the star view on every update of the animator it is attached to, so the star is
 * redrawn once per frame while that animator runs; it changes no state itself.
 */
package lib.shared.rate.listener;

import android.animation.ValueAnimator;

import com.obrobex.rate.view.StarCheckView;

/**
 * Redraws the star on every frame of its animations.
 */
public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final StarCheckView view;

    public ScaleUpdateListener(StarCheckView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
