package lib.core.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import kotlin.properties.ReadOnlyProperty

/** View lookups of the activities (`val x: TextView by bindView(R.id.x)`) and their status bar. */
object AppUtils {

    /** The view of that id in the activity's layout, looked up on each read. */
    fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
        ReadOnlyProperty { thisRef, _ -> thisRef.findViewById<V>(id)!! }

    /** The same for a view the layout may not have: null then. */
    fun <V : View> Activity.bind(id: Int): ReadOnlyProperty<Activity, V?> =
        ReadOnlyProperty { thisRef, _ -> thisRef.findViewById<V>(id) }

    /** The page draws under a transparent status bar. */
    @JvmStatic
    fun setupStatusBar(activity: Activity) {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        val decor = window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    @JvmStatic
    fun getStatusBarHeight(activity: Activity): Int {
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
