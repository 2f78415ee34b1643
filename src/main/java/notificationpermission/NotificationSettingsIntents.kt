/*
 * Builds the Intent that opens this app's notification settings, and holds the settingsOpened flag
 * that callers set before launching it.
 */
package notificationpermission

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/**
 * 通知设置相关Intent工具类
 * 
 * 提供创建通知设置页面Intent的工具方法
 * 
 */
object NotificationSettingsIntents {

    /**
     * 创建跳转到通知设置页面的Intent
     * 
     * @param packageName 应用包名
     * @param useFallback 是否使用降级方案（跳转到应用详情页面）
     * @return 配置好的Intent
     */
    fun createSettingsIntent(packageName: String, useFallback: Boolean): Intent {
        val intent = Intent()
        // 系统版本低于 O 或使用降级方案时跳转到应用详情页面
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !useFallback) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", packageName, null)
        }
        return intent
    }
    
    /**
     * 是否已跳转到系统设置页面
     */
    var settingsOpened = false
}
