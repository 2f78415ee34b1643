/*
 * A static wrapper that returns a configuration's locale list. Below API 24 it fails, because
 * getLocales does not exist there.
 */
package locale;

import android.content.res.Configuration;
import android.os.LocaleList;

/** The locales of a configuration (API 24+). */
public final class ConfigurationLocales {

    private ConfigurationLocales() {
    }

    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }
}
