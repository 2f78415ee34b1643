/*
 * Builds property delegates that read and write one SharedPreferences file, named by the
 * subclass's preferenceName and opened with the mode given to the constructor. The boolean, int
 * and long delegates resolve their key from a string resource on every get and set; stringPref
 * takes a plain key, and stringResPref resolves its resource once, when the delegate is made.
 * Writes use apply, so the file is written in the background after the setter returns.
 */
package preference

import android.content.Context
import android.content.SharedPreferences
import core.AppContext
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * SharedPreferences model: each property is stored in the file [preferenceName]; its key is a string
 * resource id (resolved with the app context) or a plain key.
 */
abstract class PreferenceModel(private val mode: Int) {

    abstract val preferenceName: String

    val context: Context?
        get() = AppContext.context

    /**
     * Fetched on each access rather than at construction, so the subclass's preferenceName is
     * already set when a delegate first reads or writes.
     */
    val preferences: SharedPreferences
        get() = AppContext.context.getSharedPreferences(preferenceName, mode)

    private fun keyOf(resId: Int): String = AppContext.context.getString(resId)

    fun booleanPref(default: Boolean, resId: Int): ReadWriteProperty<PreferenceModel, Boolean> =
        object : ReadWriteProperty<PreferenceModel, Boolean> {
            override fun getValue(thisRef: PreferenceModel, property: KProperty<*>): Boolean =
                preferences.getBoolean(keyOf(resId), default)

            override fun setValue(thisRef: PreferenceModel, property: KProperty<*>, value: Boolean) {
                preferences.edit().putBoolean(keyOf(resId), value).apply()
            }
        }

    fun intPref(default: Int, resId: Int): ReadWriteProperty<PreferenceModel, Int> =
        object : ReadWriteProperty<PreferenceModel, Int> {
            override fun getValue(thisRef: PreferenceModel, property: KProperty<*>): Int =
                preferences.getInt(keyOf(resId), default)

            override fun setValue(thisRef: PreferenceModel, property: KProperty<*>, value: Int) {
                preferences.edit().putInt(keyOf(resId), value).apply()
            }
        }

    fun longPref(resId: Int): ReadWriteProperty<PreferenceModel, Long> =
        object : ReadWriteProperty<PreferenceModel, Long> {
            // An unset long reads as 0.
            override fun getValue(thisRef: PreferenceModel, property: KProperty<*>): Long =
                preferences.getLong(keyOf(resId), 0L)

            override fun setValue(thisRef: PreferenceModel, property: KProperty<*>, value: Long) {
                preferences.edit().putLong(keyOf(resId), value).apply()
            }
        }

    /**
     * The key is the resource text at the moment the delegate is created, and the default is an
     * empty string.
     */
    fun stringResPref(resId: Int): ReadWriteProperty<PreferenceModel, String> = stringPref("", keyOf(resId))

    fun stringPref(default: String, key: String): ReadWriteProperty<PreferenceModel, String> =
        object : ReadWriteProperty<PreferenceModel, String> {
            // The elvis turns a null from getString into the default.
            override fun getValue(thisRef: PreferenceModel, property: KProperty<*>): String =
                preferences.getString(key, default) ?: default

            override fun setValue(thisRef: PreferenceModel, property: KProperty<*>, value: String) {
                preferences.edit().putString(key, value).apply()
            }
        }
}
