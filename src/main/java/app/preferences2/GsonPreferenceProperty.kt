/*
 * Stores a value of the given Type as a JSON string under key, using the shared Gson in
 * GsonHolder. Reading parses the stored string with fromJson and falls back to defaultValue.
 * Writing goes through toJson, either into a supplied editor or into a fresh edit() passed to
 * d0_2.e.
 */
package app.preferences2

import android.annotation.SuppressLint
import dq.d0_2
import g2.f_2
import i2.a_2
import java.lang.reflect.Type
import kotlin.reflect.KProperty

/**
 * Additional functional for kotpref.
 */
class GsonPreferenceProperty<T>(
    private val type: Type,
    private val key: String?,
    commitByDefault: Boolean
) : a_2<T>(commitByDefault) {

    private val defaultValue: T? = null
    private val commit: Boolean = false

    override fun b(): String? = key

    override fun a(property: KProperty<*>, preferences: f_2?): T? {
        // The method returns early, before Gson is touched, so a missing key or preferences never
        // throws.
        if (key == null || preferences == null) return defaultValue

        // A missing entry and a JSON result that parses to null both end in defaultValue.
        return preferences.getString(key, null)?.let { s ->
            (GsonHolder.gson ?: throw IllegalStateException("Gson has not been set to Kotpref"))
                .fromJson<T>(s, type) ?: defaultValue
        } ?: defaultValue
    }

    override fun d(property: KProperty<*>, value: Any?, editor: f_2.a_2) {
        editor.putString(
            key,
            (GsonHolder.gson ?: throw IllegalStateException("Gson has not been set to Kotpref"))
                .toJson(value)
        )
    }

    @SuppressLint("CommitPrefEdits")
    override fun e(property: KProperty<*>, value: Any?, preferences: f_2) {
        val json = (GsonHolder.gson ?: throw IllegalStateException("Gson has not been set to Kotpref"))
            .toJson(value)
        d0_2.e(preferences.edit().putString(key, json), commit)
    }
    
}
