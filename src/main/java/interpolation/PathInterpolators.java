/*
 * Builds cubic Bézier PathInterpolators running from (0,0) to (1,1) through the two given control
 * points.
 */
package interpolation;

import android.view.animation.PathInterpolator;

/**
 * Cubic-bezier interpolators from their two control points.
 */
public final class PathInterpolators {

    private PathInterpolators() {
    }

    public static PathInterpolator create(float controlX1, float controlY1, float controlX2, float controlY2) {
        return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
    }
}
