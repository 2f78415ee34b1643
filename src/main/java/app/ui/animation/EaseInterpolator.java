/*
 * Eases animation progress through one shared cubic-bezier path interpolator, so every instance
 * follows the same curve and none builds its own.
 */
package app.ui.animation;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import interpolation.PathInterpolators;

/**
 * Cubic-bezier easing curve with control points (0.25, 0.1) and (0.25, 1.0).
 */
public final class EaseInterpolator implements Interpolator {

    public static final PathInterpolator interpolator = PathInterpolators.create(0.25F, 0.1F, 0.25F, 1.0F);


    @Override
    public final float getInterpolation(float v) {
        // Progress in, normally 0 to 1, is mapped through the shared curve; this class adds no
        // logic of its own.
        return interpolator.getInterpolation(v);
    }
}
