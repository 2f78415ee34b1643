package compat

import android.app.Activity
import androidx.core.app.ActivityCompat

/** Asks for runtime permissions; the answer comes to the activity's onRequestPermissionsResult. */
object PermissionRequester {

    fun request(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
