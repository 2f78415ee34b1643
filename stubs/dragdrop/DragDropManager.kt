// Stand-in for android-advancedrecyclerview's RecyclerViewDragDropManager (not served): only the members this app
// calls, done with RecyclerView's ItemTouchHelper.
package dragdrop

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.NinePatchDrawable
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag and drop of the items of a list: a drag starts when the adapter's canStartDrag accepts the touched point
 * (e.g. a drag handle), the item moves within the adapter's getDraggableRange, and the shadow is drawn around it.
 */
class DragDropManager {

    var shadowDrawable: NinePatchDrawable? = null

    private var wrapperAdapter: DraggableWrapperAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    private var dragging = false

    private val touchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.actionMasked == MotionEvent.ACTION_DOWN) {
                // A drag starts on the touch down itself, unlike the library, which waits until
                // the finger moves past the touch slop.
                checkStartDrag(rv, e)
            }
            return false
        }
    }

    private val callback = object : ItemTouchHelper.Callback() {

        override fun isLongPressDragEnabled(): Boolean = false

        override fun isItemViewSwipeEnabled(): Boolean = false

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            val adapter = wrapperAdapter?.draggableAdapter ?: return 0
            val range = adapter.getDraggableRange(viewHolder)
            val position = viewHolder.bindingAdapterPosition
            if (range != null && !range.checkInRange(position)) return 0
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun canDropOver(
            recyclerView: RecyclerView,
            current: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val adapter = wrapperAdapter?.draggableAdapter ?: return false
            val range = adapter.getDraggableRange(current) ?: return true
            return range.checkInRange(target.bindingAdapterPosition)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val adapter = wrapperAdapter?.draggableAdapter ?: return false
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
            // moveItem runs each time the item passes another during the drag, unlike the library,
            // which calls it once on drop with the first and final positions.
            adapter.moveItem(from, to)
            wrapperAdapter?.notifyItemMoved(from, to)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && !dragging) {
                dragging = true
                wrapperAdapter?.draggableAdapter?.onDragStarted()
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            if (dragging) {
                dragging = false
                wrapperAdapter?.draggableAdapter?.onDragFinished()
            }
        }

        override fun onChildDraw(
            c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
            dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
        ) {
            val shadow = shadowDrawable
            if (shadow != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive) {
                val item = viewHolder.itemView
                val padding = Rect()
                shadow.getPadding(padding)
                val left = (item.left + dX).toInt()
                val top = (item.top + dY).toInt()
                shadow.setBounds(
                    left - padding.left, top - padding.top,
                    left + item.width + padding.right, top + item.height + padding.bottom
                )
                shadow.draw(c)
            }
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }

    /** Wraps the adapter (a DraggableItemAdapter) for the list this manager is attached to. */
    fun createWrappedAdapter(adapter: RecyclerView.Adapter<*>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val wrapper = DraggableWrapperAdapter(adapter)
        wrapperAdapter = wrapper
        return wrapper
    }

    fun attachRecyclerView(rv: RecyclerView) {
        recyclerView = rv
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(rv)
        itemTouchHelper = helper
        rv.addOnItemTouchListener(touchListener)
    }

    fun release() {
        recyclerView?.removeOnItemTouchListener(touchListener)
        itemTouchHelper?.attachToRecyclerView(null)
        itemTouchHelper = null
        recyclerView = null
        wrapperAdapter = null
        shadowDrawable = null
    }

    private fun checkStartDrag(rv: RecyclerView, e: MotionEvent) {
        val adapter = wrapperAdapter?.draggableAdapter ?: return
        val child = rv.findChildViewUnder(e.x, e.y) ?: return
        val holder = rv.getChildViewHolder(child) ?: return
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val x = (e.x - child.left - child.translationX + 0.5f).toInt()
        val y = (e.y - child.top - child.translationY + 0.5f).toInt()
        if (!adapter.canStartDrag(holder, x, y)) return
        val range = adapter.getDraggableRange(holder)
        if (range != null && !range.checkInRange(position)) return
        itemTouchHelper?.startDrag(holder)
    }
}
