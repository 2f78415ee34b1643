// Stand-in for android-advancedrecyclerview's DraggableItemAdapter (not served): only the members this app calls.
package dragdrop

import androidx.recyclerview.widget.RecyclerView

interface DraggableItemAdapter<VH : RecyclerView.ViewHolder> {

    /** Whether a touch at (x, y), relative to the item view, starts dragging this item. */
    fun canStartDrag(holder: VH, x: Int, y: Int): Boolean

    /** The positions the item may be dropped on; null: anywhere. */
    fun getDraggableRange(holder: VH): DraggableRange?

    /** Moves the data of the item at fromPosition to toPosition. */
    fun moveItem(fromPosition: Int, toPosition: Int)

    fun onDragStarted()

    fun onDragFinished()
}
