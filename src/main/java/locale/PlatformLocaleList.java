package locale;

import android.os.LocaleList;

import java.util.Locale;

/** A platform {@link LocaleList}, as the list {@link LocaleListWrapper} reads. */
public final class PlatformLocaleList {
    private final LocaleList localeList;

    public PlatformLocaleList(LocaleList localeList) {
        this.localeList = localeList;
    }

    public int size() {
        return localeList.size();
    }

    public Locale get(int index) {
        return localeList.get(index);
    }
}
