/*
 * Animation subclass that adds nothing beyond the platform base class.
 */
package app.ui;

import android.view.animation.Animation;

public final class SlideAnimation extends Animation {
}
