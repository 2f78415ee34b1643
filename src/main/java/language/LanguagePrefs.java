package language;

import android.content.Context;

import common.core.utils.LanguageUtilsKt;

/**
 * The language the user picked: its index in {@link ProcessLifecycle#languages}, -1 when following the system.
 */
public final class LanguagePrefs {

    private LanguagePrefs() {
    }

    public static int getLanguageIndex(Context context) {
        return LanguageUtilsKt.getSavedLanguageIndex(context);
    }
}
