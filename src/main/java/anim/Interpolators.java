package anim;

import android.view.animation.PathInterpolator;

/**
 * Cubic Bézier easing curves for the session animations.
 */
public class Interpolators {

    public static PathInterpolator create(float controlX1, float controlY1, float controlX2, float controlY2) {
        return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
    }
}
