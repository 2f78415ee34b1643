package androidx.lifecycle

import android.content.Context

/**
 * Google Fit 帮助类（R8 改名，保留调用处的名字）：f() 用户是否打开了 Google Fit 同步
 */
object u_2 {

    /** 正在连接 Google Fit */
    @JvmField
    var b = false

    @JvmStatic
    fun f(context: Context): Boolean =
        context.getSharedPreferences("google_fit_sp", Context.MODE_PRIVATE).getBoolean("google_fit_option", false)
}
