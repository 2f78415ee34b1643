package util

import android.app.Activity
import android.view.View
import kotlin.properties.ReadOnlyProperty

/** `val x: TextView by ViewFinder.bindView(this, R.id.x)`: the activity's view of that id, looked up on each read. */
object ViewFinder {
    /**
     * Looked up on each read, so use it after setContentView; a missing id throws.
     */
    fun <V : View> bindView(activity: Activity, id: Int): ReadOnlyProperty<Activity, V> =
        ReadOnlyProperty { _, _ -> activity.findViewById<V>(id)!! }
}
