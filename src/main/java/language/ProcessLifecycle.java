package language;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import common.core.app.base.language.AppLanguageConfig;

/**
 * The languages of the app (configured in assets/app_languages.properties and loaded at
 * start-up into {@link AppLanguageConfig}), in the order their index is saved.
 */
public final class ProcessLifecycle {

    public static final List<LanguageItem> languages = new ArrayList<>();

    static {
        for (AppLanguageConfig.Language language : AppLanguageConfig.INSTANCE.getLanguages()) {
            Locale locale = language.getLocale();
            String name = locale.getDisplayName(locale);
            if (!name.isEmpty()) {
                name = name.substring(0, 1).toUpperCase(locale) + name.substring(1);
            }
            languages.add(new LanguageItem(language.getCode(), name, locale));
        }
    }

    private ProcessLifecycle() {
    }
}
