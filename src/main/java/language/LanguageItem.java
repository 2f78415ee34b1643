package language;

import java.util.Locale;

/**
 * One language the app offers: its code, its name in that language and its locale.
 */
public final class LanguageItem {

    public final String code;
    public final String displayName;
    public final Locale locale;

    public LanguageItem(String code, String displayName, Locale locale) {
        this.code = code;
        this.displayName = displayName;
        this.locale = locale;
    }
}
