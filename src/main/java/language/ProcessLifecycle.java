package language;

import android.os.LocaleList;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import common.core.app.base.language.AppLanguageConfig;

/**
 * The languages of the app (configured in assets/app_languages.properties and loaded at
 * start-up into {@link AppLanguageConfig}), in the order their index is saved.
 */
public final class ProcessLifecycle {

    private static final List<LanguageItem> items = new ArrayList<>();

    /** The app's languages; each read fills the list first (see {@link #load()}). */
    public static final List<LanguageItem> languages = new AbstractList<LanguageItem>() {
        @Override
        public LanguageItem get(int index) {
            load();
            return items.get(index);
        }

        @Override
        public int size() {
            load();
            return items.size();
        }
    };

    /** The locale the process uses (locale.ProcessLifecycle's locale). */
    public static Locale currentLocale = LocaleList.getDefault().get(0);

    /** Fills {@link #languages} once the app's language list is loaded. */
    private static synchronized void load() {
        if (!items.isEmpty()) {
            return;
        }
        for (AppLanguageConfig.Language language : AppLanguageConfig.INSTANCE.getLanguages()) {
            Locale locale = language.getLocale();
            String name = locale.getDisplayName(locale);
            if (!name.isEmpty()) {
                name = name.substring(0, 1).toUpperCase(locale) + name.substring(1);
            }
            items.add(new LanguageItem(language.getCode(), name, locale));
        }
    }

    private ProcessLifecycle() {
    }

    public static List<LanguageItem> getLanguages() {
        return languages;
    }

    /** Whether the user chose a language in the app (else the device's is used). */
    public static boolean isUseCustomLanguage() {
        return locale.ProcessLifecycle.INSTANCE.isLocaleSet();
    }

    public static Locale getLocale() {
        return locale.ProcessLifecycle.INSTANCE.getLocale();
    }

    public static LanguageItem getDefaultLanguage() {
        return find("en", Locale.ENGLISH);
    }

    public static LanguageItem getZhCnLanguage() {
        return find("zh_CN", Locale.SIMPLIFIED_CHINESE);
    }

    public static LanguageItem getZhTwLanguage() {
        return find("zh_TW", Locale.TRADITIONAL_CHINESE);
    }

    /** The app's language of that code, or one made for it. */
    private static LanguageItem find(String code, Locale locale) {
        for (LanguageItem item : getLanguages()) {
            if (item.code.equals(code)) {
                return item;
            }
        }
        return new LanguageItem(code, locale.getDisplayName(locale), locale);
    }
}
