/*
 * Applies a colour tint to a drawable through DrawableCompat; both classes only hold that one
 * static call.
 */
package graphics;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tinting of drawables on every API level.
 */
public final class DrawableTint {

    private DrawableTint() {
    }

    public static final class Impl {

        private Impl() {
        }

        public static void setTint(Drawable drawable, int color) {
            DrawableCompat.setTint(drawable, color);
        }
    }
}
