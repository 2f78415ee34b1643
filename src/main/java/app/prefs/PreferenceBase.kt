/*
 * Each factory returns a Pref delegate that holds only the model, key and two lambdas, so nothing
 * is cached: every get reads through preferences and every set opens a fresh editor. Subclasses
 * supply prefsName. Missing keys read as the default argument for boolean, int and string, and as
 * zero for float and long.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import core.AppContext
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * SharedPreferences model in the kotpref style: each delegated property is kept in the file
 * [prefsName] under its key. `commit` writes synchronously, otherwise the edit is applied.
 * The trailing `mask` argument of the factories tells which arguments the call site left at
 * their defaults (the arguments passed here already hold those defaults).
 */
abstract class PreferenceBase {

    abstract val prefsName: String

    /**
     * Looked up on each access; the platform returns the same SharedPreferences instance for one
     * name, so all delegates of a model share one file.
     */
    val preferences: SharedPreferences
        get() = AppContext.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    private class Pref<T>(
        private val model: PreferenceBase,
        private val key: String,
        private val commit: Boolean,
        private val read: (SharedPreferences, String) -> T,
        private val write: (SharedPreferences.Editor, String, T) -> SharedPreferences.Editor
    ) : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = read(model.preferences, key)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val editor = write(model.preferences.edit(), key, value)
            // commit() blocks until written and returns a success flag that is discarded here;
            // apply() updates memory at once and writes to disk later.
            if (commit) editor.commit() else editor.apply()
        }
    }

    companion object {
        @JvmStatic
        fun booleanPref(
            model: PreferenceBase, default: Boolean, key: String, commit: Boolean,
            @Suppress("UNUSED_PARAMETER") keyIsRes: Boolean, @Suppress("UNUSED_PARAMETER") mask: Int
        ): ReadWriteProperty<Any?, Boolean> =
            Pref(model, key, commit, { p, k -> p.getBoolean(k, default) }, { e, k, v -> e.putBoolean(k, v) })

        /**
         * Parameter order differs from the other factories (default and mask first), so call sites
         * must match this signature exactly.
         */
        @JvmStatic
        fun intPref(
            default: Int, @Suppress("UNUSED_PARAMETER") mask: Int, model: PreferenceBase, key: String, commit: Boolean
        ): ReadWriteProperty<Any?, Int> =
            Pref(model, key, commit, { p, k -> p.getInt(k, default) }, { e, k, v -> e.putInt(k, v) })

        @JvmStatic
        fun floatPref(
            model: PreferenceBase, key: String, commit: Boolean, @Suppress("UNUSED_PARAMETER") mask: Int
        ): ReadWriteProperty<Any?, Float> =
            Pref(model, key, commit, { p, k -> p.getFloat(k, 0f) }, { e, k, v -> e.putFloat(k, v) })

        @JvmStatic
        fun longPref(
            model: PreferenceBase, key: String, commit: Boolean, @Suppress("UNUSED_PARAMETER") mask: Int
        ): ReadWriteProperty<Any?, Long> =
            Pref(model, key, commit, { p, k -> p.getLong(k, 0L) }, { e, k, v -> e.putLong(k, v) })

        /**
         * String delegates always apply, and a null read falls back to default, so getValue never
         * returns null.
         */
        @JvmStatic
        fun stringPref(
            model: PreferenceBase, default: String, key: String, @Suppress("UNUSED_PARAMETER") mask: Int
        ): ReadWriteProperty<Any?, String> =
            Pref(model, key, false, { p, k -> p.getString(k, default) ?: default }, { e, k, v -> e.putString(k, v) })
    }
}
