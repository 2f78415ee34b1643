package app.compat;

import android.os.LocaleList;

import java.util.Locale;

/**
 * {@link LocaleList} calls that exist from API 24.
 */
public final class LocaleApi24 {

    private LocaleApi24() {
    }

    /** The first (preferred) locale of the list. */
    public static Locale getFirst(LocaleList localeList) {
        return localeList.get(0);
    }
}
