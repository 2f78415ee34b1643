/*
 * Static, non-instantiable helper that returns a color resource's ARGB value through ContextCompat
 * for the given context.
 */
package color;

import android.content.Context;

import androidx.core.content.ContextCompat;

// Resolves color resources against a context.
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
