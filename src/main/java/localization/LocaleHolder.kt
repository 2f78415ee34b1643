package localization

import java.util.Locale

// The locale the app's texts are shown in.
object LocaleHolder {
    val locale: Locale
        get() = Locale.getDefault()
}
