/*
 * Inflates dialog_notification_permission into an AppCompat AlertDialog and wires three views to
 * dismiss it and then report to callback. The allow text calls onAllow; the cancel text and the
 * switch icon call onCancel. callback is read at click time, so it may be set after construction.
 * show() sizes and places the window before displaying it.
 */
package notificationpermission

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import calvavan.legsworkout.buttandleg.R

/**
 * 通知权限请求对话框
 */
class NotificationPermissionDialog(context: Context) {
    
    /**
     * Assigned at the end of init. The click lambdas read it only when clicked, by which time it
     * is set.
     */
    val dialog: androidx.appcompat.app.AlertDialog
    var callback: PermissionDialogCallback? = null
    
    init {
        val builder = androidx.appcompat.app.AlertDialog.Builder(context)
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.dialog_notification_permission, null)
        
        // 设置取消按钮
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)!!
        // Dismiss runs before the callback, so the dialog closes even if the callback throws. Any
        // exception is printed, not rethrown.
        tvCancel.setOnClickListener {
            try {
                dialog.dismiss()
                callback?.onCancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        // 设置允许授权按钮
        val tvAllowPermission = view.findViewById<TextView>(R.id.tv_allow_permission)!!
        tvAllowPermission.setOnClickListener {
            try {
                dialog.dismiss()
                callback?.onAllow()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        // 设置开关图标
        val ivSwitch = view.findViewById<ImageView>(R.id.iv_switch)!!
        // The switch icon counts as cancel, not allow.
        ivSwitch.setOnClickListener {
            try {
                dialog.dismiss()
                callback?.onCancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        builder.setView(view)
        dialog = builder.create()
    }
    
    fun show(context: Context) {
        try {
            // Does nothing if the dialog is already showing.
            if (dialog != null && !dialog.isShowing) {
                val mDisplayMetrics = context.resources.displayMetrics
                val desnity = mDisplayMetrics.density
                val width = mDisplayMetrics.widthPixels
                
                val lp = dialog.window?.attributes
                // Window attributes change only if the window exists; otherwise the dialog shows
                // with its defaults.
                if (lp != null) {
                    dialog.window?.decorView?.setPadding(0, 0, 0, 0)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                    
                    // Offsets are in dp. With density 3 and width 1080 px, y is 60 px up from the
                    // bottom edge and width is 1080 − 120 = 960 px, leaving 20 dp on each side.
                    val shift = (20 * desnity).toInt()
                    lp.y = shift
                    lp.gravity = Gravity.BOTTOM
                    lp.width = (width - 40 * desnity).toInt()
                    dialog.window?.attributes = lp
                }
                dialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * 权限对话框回调接口
     */
    interface PermissionDialogCallback {
        /**
         * 用户点击允许授权
         */
        fun onAllow()
        
        /**
         * 用户点击取消
         */
        fun onCancel()
    }
}
