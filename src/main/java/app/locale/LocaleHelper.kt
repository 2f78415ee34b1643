/*
 * Keeps mutable process-wide locale settings and derives a language tag from the default locale.
 */
package app.locale

import app.video.LocaleConfig
import listeners.LocaleCallback
import language.ProcessLifecycle

object LocaleHelper {

    var localeConfig: LocaleConfig? = null

    var defaultLocale = ProcessLifecycle.currentLocale

    var debug = false

    var callback: LocaleCallback? = null

    var initialized = false

    fun getLanguageTag(): String {
        val locale = defaultLocale
        // Only zh keeps its country, underscore-joined: zh with TW gives zh_TW, while fr with FR
        // gives fr.
        return if (locale.language == "zh") {
            "${locale.language}_${locale.country}"
        } else {
            locale.language
        }
    }
}
