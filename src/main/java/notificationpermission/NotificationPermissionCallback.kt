/*
 * Handles the dialog's two buttons. On allow from API 33 (TIRAMISU), it either requests
 * POST_NOTIFICATIONS or opens notification settings, choosing by
 * NotificationPermissionPrefs.isFirstRequest, which the first request clears. Below API 33 it
 * always opens settings, setting NotificationSettingsIntents.settingsOpened first. Cancel does
 * nothing.
 */
package notificationpermission

import android.app.Activity
import android.os.Build
import android.text.TextUtils

/**
 * 通知权限对话框回调实现
 * 
 * 处理用户对通知权限对话框的各种操作，包括授权和设置跳转
 * 
 */
class NotificationPermissionCallback(
    val activity: Activity?
) : NotificationPermissionDialog.PermissionDialogCallback {

    override fun onAllow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The first tap always leads to a system request. On later taps, settings open when
            // shouldShowRequestPermissionRationale returns false. activity must be non-null here,
            // or !! throws.
            var openSettings = if (NotificationPermissionPrefs.isFirstRequest) {
                false
            } else {
                // 不再显示权限说明时（用户已拒绝），跳转到系统设置
                (Build.VERSION.SDK_INT < 33 && TextUtils.equals(
                    "android.permission.POST_NOTIFICATIONS",
                    "android.permission.POST_NOTIFICATIONS"
                )) || !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity!!, "android.permission.POST_NOTIFICATIONS")
            }
            if (!openSettings) {
                // 第一次申请权限 or 再次申请权限
                NotificationPermissionPrefs.isFirstRequest = false
                // The flag is cleared first, so the next tap goes through the rationale check. The
                // outcome reaches the activity's onRequestPermissionsResult with request code 100.
                androidx.core.app.ActivityCompat.requestPermissions(activity!!, arrayOf("android.permission.POST_NOTIFICATIONS"), 100)
            } else {
                // 跳转到系统设置页面
                NotificationSettingsIntents.settingsOpened = true
                activity?.let { act ->
                    try {
                        act.startActivity(
                            NotificationSettingsIntents.createSettingsIntent(
                                act.packageName, false
                            )
                        )
                    } catch (e: Exception) {
                        act.startActivity(
                            NotificationSettingsIntents.createSettingsIntent(
                                act.packageName, true
                            )
                        )
                    }
                }
            }
        } else {
            // Android 13 以下版本直接跳转到系统设置
            NotificationSettingsIntents.settingsOpened = true
            // Same two-step launch as above.
            activity?.let { act ->
                try {
                    act.startActivity(
                        NotificationSettingsIntents.createSettingsIntent(
                            act.packageName, false
                        )
                    )
                } catch (e: Exception) {
                    act.startActivity(
                        NotificationSettingsIntents.createSettingsIntent(
                            act.packageName, true
                        )
                    )
                }
            }
        }
    }

    override fun onCancel() {
        // 用户取消操作，不需要执行任何额外操作
    }
}
