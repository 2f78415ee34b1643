package lib.shared.rate.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obrobex.rate.view.StarCheckView;

/**
 * Drops the finished scale animator of the star and redraws it.
 */
public final class ScaleAnimatorListener extends AnimatorListenerAdapter {

    private final StarCheckView view;

    public ScaleAnimatorListener(StarCheckView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        StarCheckView.setScaleAnimator(view, null);
        view.invalidate();
    }
}
