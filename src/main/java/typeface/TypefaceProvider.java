package typeface;

import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * Typefaces for the "fontfamily"/"fontweight" of an explore text style. Families (1 is the theme's own):
 * 2 sans-serif, 3 sans-serif-condensed, 4 serif, 5 monospace. The weight is 100..900 as in CSS
 * (0 keeps the family's normal weight). Created typefaces are kept for reuse.
 */
public final class TypefaceProvider {
    public static TypefaceProvider instance;

    private static final String[] FAMILIES = {null, null, "sans-serif", "sans-serif-condensed", "serif", "monospace"};

    private final int style;
    private final SparseArray<Typeface> cache = new SparseArray<>();

    /** @param style base style of every typeface (Typeface.NORMAL, BOLD, …) */
    public TypefaceProvider(int style) {
        this.style = style;
    }

    /** @return Typeface.DEFAULT for an unknown family */
    public synchronized Typeface getTypeface(int fontFamily, int fontWeight) {
        if (fontFamily < 0 || fontFamily >= FAMILIES.length || FAMILIES[fontFamily] == null) {
            return Typeface.DEFAULT;
        }
        int key = fontFamily * 1000 + fontWeight;
        Typeface typeface = cache.get(key);
        if (typeface == null) {
            typeface = Typeface.create(FAMILIES[fontFamily], style);
            if (fontWeight > 0) {
                typeface = Typeface.create(typeface, Math.min(1000, fontWeight), false);
            }
            cache.put(key, typeface);
        }
        return typeface;
    }
}
