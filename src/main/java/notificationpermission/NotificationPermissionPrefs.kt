/*
 * Keeps isFirstRequest, starting true, which NotificationPermissionCallback reads and sets to
 * false before the first system request.
 */
package notificationpermission

/**
 * 通知权限相关偏好设置
 * 
 * 用于存储通知权限请求的状态信息
 */
object NotificationPermissionPrefs : g2.d_2() {
    
    override fun j(): String {
        return "notification_permission_data"
    }

    /**
     * 是否第一次请求权限
     */
    var isFirstRequest by c(true, "isFirstRequest")
}
