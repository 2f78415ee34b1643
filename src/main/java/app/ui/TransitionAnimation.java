/*
 * Animation subclass adding no behaviour to the platform base class.
 */
package app.ui;

import android.view.animation.Animation;

public final class TransitionAnimation extends Animation {
}
