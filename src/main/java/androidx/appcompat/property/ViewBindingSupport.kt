package androidx.appcompat.property

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** The root view of the layout set with setContentView: the single child of the activity's content frame. */
fun findRootView(activity: Activity): View {
    val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
    checkNotNull(contentView) { "Activity has no content view" }
    return when (contentView.childCount) {
        1 -> contentView.getChildAt(0)
        0 -> error("Content view has no children. Provide root view explicitly")
        else -> error("More than one child view found in Activity content view")
    }
}
