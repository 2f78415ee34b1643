/*
 * Static helpers that return either a single color value or a state-dependent color list for a
 * resource id, through ContextCompat and AppCompatResources respectively.
 */
package colors;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

/** Resolves colour resources against the context's theme. */
public final class ColorResolver {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static ColorStateList getColorStateList(Context context, int colorRes) {
        return AppCompatResources.getColorStateList(context, colorRes);
    }
}
