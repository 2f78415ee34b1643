/*
 * Opens one private SharedPreferences file for general app settings and reads strings from it;
 * getString needs no caller context because it takes one from AppContextHolder.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import base.AppContextHolder;

/**
 * The app's general preferences (ad country code, last splash-ad time, ...).
 */
public final class AppPrefs {
    private static final String NAME = "app_prefs";

    private AppPrefs() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences(AppContextHolder.getContext()).getString(key, defaultValue);
    }
}
