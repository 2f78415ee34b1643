package common.core.app.base.language

import android.content.Context
import android.content.res.Configuration

/** The context in the app's language ([AppLanguageConfig.locale]), for attachBaseContext. */
fun wrap(context: Context): Context {
    val config = Configuration(context.resources.configuration)
    config.setLocale(AppLanguageConfig.locale)
    return context.createConfigurationContext(config)
}
