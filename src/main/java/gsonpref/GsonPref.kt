/*
 * Keeps a value of any type as JSON in the PreferenceModel's preferences, converting it with the
 * shared Gson and the given Type so generic types survive.
 */
package gsonpref

import app.preferences2.GsonHolder
import preference.PreferenceModel
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A [PreferenceModel] property stored as Gson JSON under [key]; [commit] writes synchronously.
 */
class GsonPref<T>(
    private val type: Type,
    private val key: String?,
    private val commit: Boolean
) : ReadWriteProperty<PreferenceModel, T?> {

    override fun getValue(thisRef: PreferenceModel, property: KProperty<*>): T? {
        // An absent key gives null without calling Gson.
        val json = thisRef.preferences.getString(key, null) ?: return null
        // Throws if GsonHolder.gson has not been set.
        return GsonHolder.gson!!.fromJson<T>(json, type)
    }

    override fun setValue(thisRef: PreferenceModel, property: KProperty<*>, value: T?) {
        // A null value is written as the JSON text "null".
        val editor = thisRef.preferences.edit().putString(key, GsonHolder.gson!!.toJson(value))
        if (commit) editor.commit() else editor.apply()
    }
}
