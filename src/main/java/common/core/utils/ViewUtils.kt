@file:JvmName("ViewUtilsKt")

package common.core.utils

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** Height of the status bar in pixels (0 if the system has none). */
private fun statusBarHeight(view: View): Int {
    val resources = view.resources
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

/** Moves the toolbar's content below a translucent status bar: top padding and height grow by its height. */
fun adjustToolbarForStatusBar(toolbar: Toolbar) {
    val statusBarHeight = statusBarHeight(toolbar)
    toolbar.setPadding(
        toolbar.paddingLeft,
        toolbar.paddingTop + statusBarHeight,
        toolbar.paddingRight,
        toolbar.paddingBottom
    )
    val params = toolbar.layoutParams
    if (params != null && params.height > 0) {
        params.height += statusBarHeight
        toolbar.layoutParams = params
    }
}

/** Draws the activity under a transparent status bar, with dark icons when lightMode is on. */
fun setStatusBarLightMode(activity: Activity, lightMode: Boolean) {
    val window = activity.window
    window.statusBarColor = Color.TRANSPARENT
    var flags = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        flags = if (lightMode) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
    window.decorView.systemUiVisibility = flags
}

/** The view with that id in the activity's layout, or null if the layout has none. */
fun <V : View> Activity.bindOptionalView(id: Int): ReadOnlyProperty<Activity, V?> =
    ReadOnlyProperty { thisRef, _ -> thisRef.findViewById<V>(id) }

/** The view with that id in the fragment's view, or null if there is no view or no such child. */
fun <V : View> Fragment.bindOptionalView(id: Int): ReadOnlyProperty<Fragment, V?> =
    ReadOnlyProperty { thisRef, _ -> thisRef.view?.findViewById<V>(id) }
