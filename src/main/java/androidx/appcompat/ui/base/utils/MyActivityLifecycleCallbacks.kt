/*
 * Applies AppLanguageConfig.locale to each activity as it is created, once these callbacks are
 * registered with the Application; the other callbacks do nothing.
 */
package androidx.appcompat.ui.base.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import common.core.app.base.language.AppLanguageConfig

/**
 * 每个新建的 Activity 使用 App 当前语言
 */
class MyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        try {
            val config = activity.resources.configuration
            // The locale is written into the activity's own resources, so resources loaded
            // afterwards use it; any exception is only printed and creation goes on.
            config.setLocale(AppLanguageConfig.locale)
            activity.resources.updateConfiguration(config, activity.resources.displayMetrics)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
