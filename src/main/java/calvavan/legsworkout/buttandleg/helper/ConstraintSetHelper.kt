package calvavan.legsworkout.buttandleg.helper

import android.view.View
import android.view.ViewGroup

/**
 * Keeps the visibility of a layout's children across a ConstraintSet.applyTo, which resets it to the
 * visibility in the set: [save] before applying, [restore] after.
 */
class ConstraintSetHelper {

    private val visibilities = HashMap<Int, Int>()

    fun save(group: ViewGroup) {
        visibilities.clear()
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child.id != View.NO_ID) {
                visibilities[child.id] = child.visibility
            }
        }
    }

    fun restore(group: ViewGroup) {
        for ((id, visibility) in visibilities) {
            group.findViewById<View>(id)?.visibility = visibility
        }
    }

    fun saveState(group: ViewGroup) = save(group)

    fun restoreState(group: ViewGroup) = restore(group)
}
