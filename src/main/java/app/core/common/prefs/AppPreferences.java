package app.core.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import core.AppContext;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * App-wide flags kept in SharedPreferences "app_preferences".
 */
public final class AppPreferences {
    public static final AppPreferences INSTANCE = new AppPreferences();
    public static final KProperty[] $$delegatedProperties = new KProperty[]{
            Reflection.mutableProperty1(new MutablePropertyReference1Impl(AppPreferences.class, "dailyTabSeen", "getDailyTabSeen()Z", 0))
    };
    /** The user has opened the daily tab (its "new arrival" dot is gone). */
    public static final ReadWriteProperty<AppPreferences, Boolean> dailyTabSeen = new BooleanPref("daily_tab_seen", false);

    private AppPreferences() {
    }

    public boolean isDailyTabSeen() {
        return dailyTabSeen.getValue(this, $$delegatedProperties[0]);
    }

    /** How the discover page shows: 1 when it is a page of its own, with a back arrow in its toolbar. */
    public int getDiscoverMode() {
        return prefs().getInt("discover_mode", 0);
    }

    private static SharedPreferences prefs() {
        return AppContext.INSTANCE.getContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    private static final class BooleanPref implements ReadWriteProperty<AppPreferences, Boolean> {
        private final String key;
        private final boolean defaultValue;

        BooleanPref(String key, boolean defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        @Override
        public Boolean getValue(AppPreferences thisRef, KProperty<?> property) {
            return prefs().getBoolean(key, defaultValue);
        }

        @Override
        public void setValue(AppPreferences thisRef, KProperty<?> property, Boolean value) {
            prefs().edit().putBoolean(key, value).apply();
        }
    }
}
