/*
 * Application base that only does its setup in the main process. That process is recognised when
 * the name read from `/proc/<pid>/cmdline` equals `getApplicationID()`. In that process,
 * `onCreate` stores the app in `ApplicationHolder`, registers activity lifecycle callbacks, loads
 * the supported language list from `app_languages.properties` and applies
 * `AppLanguageConfig.locale` to the resources configuration. `onConfigurationChanged` changes the
 * app locale only when the saved language index is -1, which means following the system setting.
 */
package androidx.appcompat.ui.base

import android.app.Application
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.os.Process
import androidx.appcompat.ui.base.utils.MyActivityLifecycleCallbacks
import common.core.app.base.context.ApplicationHolder
import common.core.app.base.language.AppLanguageConfig
import common.core.utils.getSavedLanguageIndex
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Locale
import java.util.Properties

abstract class BaseApp : Application() {

    abstract fun getApplicationID(): String

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Other processes of the app skip the language update.
        if (!isDefaultProcess()) {
            return
        }
        val languageIndex = getSavedLanguageIndex(this)
        // 只在语言设置为跟随系统的时，根据系统设置变更本App语言设置，否则无需再次修改
        if (languageIndex == -1) {
            // From Android N on, the first entry of the default `LocaleList` is used; older
            // versions use `Locale.getDefault()`.
            var systemLocale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList.getDefault().get(0)
            } else {
                Locale.getDefault()
            }
            AppLanguageConfig.locale = systemLocale
            try {
                val res = resources
                val config = res.configuration
                config.setLocale(AppLanguageConfig.locale)
                applicationContext.createConfigurationContext(config)
            } catch (e: Exception) {
                // A failure is printed and the locale stays stored in `AppLanguageConfig` without
                // being applied.
                e.printStackTrace()
            }
        }
    }

    fun isDefaultProcess(): Boolean {
        // If the process name cannot be read, the empty string is compared, so the result is false
        // for any non-empty id.
        return this.getApplicationID() == getCurrProcessName()
    }

    fun getCurrProcessName(): String {
        try {
            // The cmdline file holds the process name padded with NUL bytes. The loop trims
            // characters up to `' '` from both ends; for example, "com.app\0\0" keeps indices 0 to
            // 6, giving "com.app".
            val reader = BufferedReader(FileReader(File("/proc/" + Process.myPid() + "/cmdline")))
            var processName = reader.readLine()
            var start = 0
            var end = processName.length - 1
            var skip = true
            // The start index moves forward until the first visible character, then the end index
            // moves backward until the last one.
            while (start <= end) {
                val c = if (skip) processName[start] else processName[end]
                if (c <= ' ') {
                    if (skip) start++ else end--
                } else {
                    if (skip) {
                        skip = false
                    } else {
                        break
                    }
                }
            }
            processName = processName.subSequence(start, end + 1).toString()
            reader.close()
            return processName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Fallback when reading fails, for example when `readLine` returns null for an empty file.
        return ""
    }

    override fun onCreate() {
        super.onCreate()
        if (!isDefaultProcess()) {
            return
        }
        // Must be set before `setAppMultiLanguage`, which opens the assets through
        // `ApplicationHolder.app`.
        ApplicationHolder.app = this
        registerActivityLifecycleCallbacks(MyActivityLifecycleCallbacks())
        setAppMultiLanguage()
    }

    open fun setAppMultiLanguage() {
        // The file is parsed only while the list is empty, so a list that is already filled is
        // kept.
        if (AppLanguageConfig.languages.isEmpty()) {
            val properties = Properties()
            var lanConfigStr: String? = null
            try {
                properties.load(ApplicationHolder.app.assets.open("app_languages.properties"))
                lanConfigStr = properties.getProperty("languages")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A missing file, a missing `languages` key or an empty value stops startup with a
            // `RuntimeException`.
            if (lanConfigStr == null || lanConfigStr.isEmpty()) {
                throw RuntimeException("请在Assets根目录下创建\"app_languages.properties\" 文件并配置语言列表")
            }
            AppLanguageConfig.languages.clear()
            // Commas split the value, trailing empty entries are dropped and each code is trimmed
            // and matched to `allLanguages`; "en, zh," gives the entries for "en" and "zh", and a
            // code without a match throws.
            AppLanguageConfig.languages.addAll(lanConfigStr!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.map { it.trim() }.map { code ->
                AppLanguageConfig.allLanguages.find { it.code == code }
                    ?: throw RuntimeException("语言码 $code 配置错误或者是Common库不支持的语言码，如需在Common中增加新的语言码请联系 @lisi 处理")
            })
        }
        AppLanguageConfig.initialized = true
        getSavedLanguageIndex(this)
        try {
            val res = resources
            val config = res.configuration
            // The same locale application as in `onConfigurationChanged`; errors are only printed.
            config.setLocale(AppLanguageConfig.locale)
            applicationContext.createConfigurationContext(config)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val data = AppLanguageConfig.locale
    }
}
