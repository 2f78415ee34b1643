/*
 * Backs Kotlin delegated properties with a private SharedPreferences file named by j(). c() gives
 * a Boolean delegate and A() a String one. Each delegate reads the key with its default on every
 * get, and writes it asynchronously with apply() on every set.
 */
package g2

import android.content.Context
import android.content.SharedPreferences
import core.AppContext
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * SharedPreferences 模型基类：j() 为文件名，c()/A() 给出 Boolean/String 属性委托
 */
abstract class d_2 {

    abstract fun j(): String

    /**
     * The preferences are looked up anew on each access, so j() is called for every read and
     * write.
     */
    private val sp: SharedPreferences
        get() = AppContext.context.getSharedPreferences(j(), Context.MODE_PRIVATE)

    fun c(default: Boolean, key: String): ReadWriteProperty<Any, Boolean> =
        object : ReadWriteProperty<Any, Boolean> {
            override fun getValue(thisRef: Any, property: KProperty<*>): Boolean = sp.getBoolean(key, default)

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
                sp.edit().putBoolean(key, value).apply()
            }
        }

    fun A(default: String, key: String): ReadWriteProperty<Any, String> =
        object : ReadWriteProperty<Any, String> {
            // If getString yields null, the default is returned, so the property is never null.
            override fun getValue(thisRef: Any, property: KProperty<*>): String = sp.getString(key, default) ?: default

            override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
                sp.edit().putString(key, value).apply()
            }
        }
}
