package lib.shared.rate.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obrobex.rate.view.StarCheckView;

/**
 * Drops the finished shrink animator of the star and redraws it.
 */
public final class ShrinkAnimatorListener extends AnimatorListenerAdapter {

    private final StarCheckView view;

    public ShrinkAnimatorListener(StarCheckView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        StarCheckView.setShrinkAnimator(view, null);
        view.invalidate();
    }
}
