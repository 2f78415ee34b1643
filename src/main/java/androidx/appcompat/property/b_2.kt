package androidx.appcompat.property

import android.app.Activity
import android.view.View

/** Finds the root view of an activity's layout, for the binders of the view-binding delegates. */
object b_2 {
    @JvmStatic
    fun b(activity: Activity): View = findRootView(activity)
}
