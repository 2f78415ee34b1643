package app.locale

import app.video.LocaleConfig
import lifecycle.ProcessLifecycle

object LocaleHelper {

    var localeConfig: LocaleConfig? = null

    val defaultLocale = ProcessLifecycle.currentLocale

    var initialized = false

    fun getLanguageTag(): String {
        val locale = defaultLocale
        return if (locale.language == "zh") {
            "${locale.language}_${locale.country}"
        } else {
            locale.language
        }
    }
}
