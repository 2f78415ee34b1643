/*
 * Reads the saved language index (-1 when unset) and sets AppLanguageConfig.locale from it. An
 * index outside languages, as any is while languages is empty, falls back to the system's first
 * locale.
 */
package common.core.utils

import android.content.Context
import android.os.LocaleList
import common.core.app.base.language.AppLanguageConfig

/**
 * 读取保存的语言下标（-1 为跟随系统），并据此设置 AppLanguageConfig.locale
 */
fun getSavedLanguageIndex(context: Context): Int {
    val index = context.getSharedPreferences("language_sp", Context.MODE_PRIVATE)
        .getInt("language_index", -1)
    AppLanguageConfig.locale = if (index >= 0 && index < AppLanguageConfig.languages.size) {
        AppLanguageConfig.languages[index].locale
    } else {
        LocaleList.getDefault().get(0)
    }
    return index
}
