package o7

import base.AppContextHolder
import java.util.Locale

object ProcessLifecycle {
    // The locale the app's resources are shown in
    @JvmStatic
    val locale: Locale
        get() = AppContextHolder.getContext()?.resources?.configuration?.locale ?: Locale.getDefault()
}
