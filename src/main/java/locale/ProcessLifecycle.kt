/*
 * Picks the process locale from the saved language index. A valid index chooses from the plain
 * languages followed by the regional ones. Anything else falls back to the system's first locale.
 * The value itself is stored in language.ProcessLifecycle.
 */
package locale

import android.content.Context
import android.os.LocaleList
import core.AppContext
import supportlang.SupportLanguages
import java.util.Locale

/**
 * 进程使用的语言：用户选的语言下标保存在 language_sp 的 language_index（-1 为跟随系统）
 */
object ProcessLifecycle {

    var locale: Locale
        get() = language.ProcessLifecycle.currentLocale
        set(value) {
            language.ProcessLifecycle.currentLocale = value
        }

    val isLocaleSet: Boolean
        get() = savedIndex() >= 0

    fun refreshLocale() {
        val index = savedIndex()
        val codes = SupportLanguages.languages + SupportLanguages.regionLanguages
        locale = if (index >= 0 && index < codes.size) {
            // Codes use underscores, so for example pt_BR becomes the tag pt-BR. An index past the
            // end of the combined list falls back to the system default.
            Locale.forLanguageTag(codes[index].replace('_', '-'))
        } else {
            LocaleList.getDefault().get(0)
        }
    }

    private fun savedIndex(): Int =
        AppContext.context.getSharedPreferences("language_sp", Context.MODE_PRIVATE).getInt("language_index", -1)
}
