/*
 * Snapshots the visibility of each direct child of a ConstraintLayout, keyed by view id, and later
 * reapplies them by id lookup.
 */
package app.workout.util

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import java.util.LinkedHashMap

class VisibilityState {
    val visibilities = LinkedHashMap<Int, Int>()

    fun saveVisibilities(layout: ConstraintLayout) {
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            visibilities[child.id] = child.visibility
        }
    }

    /**
     * Ids no longer found in the layout are skipped. Children sharing an id keep only the last
     * saved visibility.
     */
    fun applyVisibilities(layout: ConstraintLayout) {
        visibilities.forEach { (id, visibility) ->
            layout.findViewById<View>(id)?.visibility = visibility
        }
    }
}
