package o7

import base.AppContextHolder
import java.util.Locale

object ProcessLifecycle {
    // The locale the app's resources are shown in
    @JvmStatic
    val locale: Locale
        get() {
            val locales = AppContextHolder.getContext()?.resources?.configuration?.locales
            return if (locales != null && !locales.isEmpty) locales[0] else Locale.getDefault()
        }
}
