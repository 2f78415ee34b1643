// Stand-in for android-advancedrecyclerview's DraggableItemWrapperAdapter (not served): only the members this app calls.
package dragdrop

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Shows the items of an adapter and passes its change notifications on; made by DragDropManager. */
@Suppress("UNCHECKED_CAST")
class DraggableWrapperAdapter(adapter: RecyclerView.Adapter<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var wrappedAdapter: RecyclerView.Adapter<*>? = adapter
        private set

    private val inner: RecyclerView.Adapter<RecyclerView.ViewHolder>
        get() = wrappedAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = notifyDataSetChanged()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
            notifyItemRangeChanged(positionStart, itemCount)
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
            notifyItemRangeChanged(positionStart, itemCount, payload)
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
            notifyItemRangeInserted(positionStart, itemCount)
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
            notifyItemRangeRemoved(positionStart, itemCount)
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            for (i in 0 until itemCount) notifyItemMoved(fromPosition + i, toPosition + i)
        }
    }

    init {
        setHasStableIds(adapter.hasStableIds())
        adapter.registerAdapterDataObserver(observer)
    }

    /** The adapter as a DraggableItemAdapter, or null when it can't be dragged. */
    val draggableAdapter: DraggableItemAdapter<RecyclerView.ViewHolder>?
        get() = wrappedAdapter as? DraggableItemAdapter<RecyclerView.ViewHolder>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        inner.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        inner.onBindViewHolder(holder, position)

    override fun getItemCount(): Int = wrappedAdapter?.itemCount ?: 0

    override fun getItemId(position: Int): Long = inner.getItemId(position)

    override fun getItemViewType(position: Int): Int = inner.getItemViewType(position)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = inner.onViewRecycled(holder)

    /** Stops passing on the wrapped adapter's notifications and lets it go. */
    fun release() {
        wrappedAdapter?.unregisterAdapterDataObserver(observer)
        wrappedAdapter = null
    }
}
