// Stand-in for Kotpref (not served): only the members this app calls.
package com.chibatching.kotpref

import android.content.Context
import android.content.SharedPreferences
import core.AppContext
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A SharedPreferences file ([kotprefName]) whose entries are delegated properties. The time of each save is kept
 * too (file "<kotprefName>_save_time"), see [getAllSaveWithTime].
 */
abstract class KotprefModel {

    open val kotprefName: String = javaClass.simpleName

    val kotprefPreference: SharedPreferences?
        get() = AppContext.context.getSharedPreferences(kotprefName, Context.MODE_PRIVATE)

    private val saveTimePreference: SharedPreferences
        get() = AppContext.context.getSharedPreferences("${kotprefName}_save_time", Context.MODE_PRIVATE)

    /** Every saved entry with the time it was last saved (0 when saved without this model). */
    fun getAllSaveWithTime(): Map<String, Pair<Any?, Long>> {
        val times = saveTimePreference
        return kotprefPreference?.all?.mapValues { (key, value) -> Pair(value, times.getLong(key, 0L)) } ?: emptyMap()
    }

    fun stringPref(
        default: String = "",
        key: String? = null,
        commitByDefault: Boolean = false
    ): ReadWriteProperty<KotprefModel, String> = object : ReadWriteProperty<KotprefModel, String> {
        override fun getValue(thisRef: KotprefModel, property: KProperty<*>): String =
            kotprefPreference?.getString(key ?: property.name, default) ?: default

        override fun setValue(thisRef: KotprefModel, property: KProperty<*>, value: String) {
            save(key ?: property.name, commitByDefault) { putString(it, value) }
        }
    }

    fun longPref(
        default: Long = 0L,
        key: String? = null,
        commitByDefault: Boolean = false
    ): ReadWriteProperty<KotprefModel, Long> = object : ReadWriteProperty<KotprefModel, Long> {
        override fun getValue(thisRef: KotprefModel, property: KProperty<*>): Long =
            kotprefPreference?.getLong(key ?: property.name, default) ?: default

        override fun setValue(thisRef: KotprefModel, property: KProperty<*>, value: Long) {
            save(key ?: property.name, commitByDefault) { putLong(it, value) }
        }
    }

    private fun save(key: String, commit: Boolean, put: SharedPreferences.Editor.(String) -> Unit) {
        val editor = kotprefPreference?.edit() ?: return
        editor.put(key)
        val timeEditor = saveTimePreference.edit().putLong(key, System.currentTimeMillis())
        if (commit) {
            editor.commit()
            timeEditor.commit()
        } else {
            editor.apply()
            timeEditor.apply()
        }
    }
}
