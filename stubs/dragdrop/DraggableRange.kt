// Stand-in for android-advancedrecyclerview's ItemDraggableRange (not served): only the members this app calls.
package dragdrop

/** Adapter positions [start, end] (both included) an item may be dragged within. */
open class DraggableRange(val start: Int, val end: Int) {

    fun checkInRange(position: Int): Boolean = position in start..end
}
