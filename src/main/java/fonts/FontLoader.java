package fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

// Loads the app's bundled fonts (res/font) by resource id.
public final class FontLoader {
    private FontLoader() {
    }

    /** The typeface of a font resource, or null when it can't be loaded. */
    public static Typeface load(int fontId, Context context) {
        try {
            return ResourcesCompat.getFont(context, fontId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The same, under the name the countdown view calls. */
    public static Typeface loadFont(int fontId, Context context) {
        return load(fontId, context);
    }
}
