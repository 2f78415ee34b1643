package locale;

import android.os.LocaleList;

import java.util.Locale;

/** A list of locales, preferred first. */
public final class LocaleListWrapper {
    public final PlatformLocaleList locales;

    public LocaleListWrapper(PlatformLocaleList locales) {
        this.locales = locales;
    }

    /** The list holding just {@code locale}. */
    public static LocaleListWrapper forLocale(Locale locale) {
        return new LocaleListWrapper(new PlatformLocaleList(new LocaleList(locale)));
    }

    public Locale get(int index) {
        return locales.get(index);
    }
}
