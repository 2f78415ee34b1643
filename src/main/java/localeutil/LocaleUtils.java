package localeutil;

import java.util.Locale;

public final class LocaleUtils {

    /** "en", "en_US" or "en-US" to a Locale; the device locale when empty. */
    public static Locale toLocale(String language) {
        if (language == null || language.isEmpty()) {
            return Locale.getDefault();
        }
        String[] parts = language.split("[_-]");
        if (parts.length > 1) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0]);
    }

    /** The locale as the content names its language files: "en", "zh_CN". */
    public static String toCode(Locale locale) {
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }
}
