package locale

import android.content.Context
import common.core.utils.getSavedLanguageIndex

/**
 * The language the user picked: its index in the app's language list, -1 when following the system.
 */
object LanguageSelection {

    fun getSelectedIndex(context: Context): Int = getSavedLanguageIndex(context)
}
