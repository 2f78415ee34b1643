/*
 * Remote config lookups that ignore the key and return the caller's default.
 */
package remote

import android.content.Context

/**
 * 远程配置：连不上配置服务器，总是返回默认值
 */
object ServerConfig {

    fun getString(context: Context, defaultValue: String?, key: String): String? = defaultValue
}
