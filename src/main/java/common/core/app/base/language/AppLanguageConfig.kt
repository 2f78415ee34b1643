/*
 * Holds the language state: allLanguages holds only English, languages starts empty, and locale
 * starts as the device default.
 */
package common.core.app.base.language

import java.util.Locale

/**
 * App 语言配置：assets 里 app_languages.properties 配置的语言列表和当前语言
 */
object AppLanguageConfig {

    class Language(val code: String, val locale: Locale)

    val allLanguages = listOf(Language("en", Locale.ENGLISH))

    val languages = ArrayList<Language>()

    var locale: Locale = Locale.getDefault()

    var initialized = false
}
