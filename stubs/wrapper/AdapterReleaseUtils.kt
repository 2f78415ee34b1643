// Stand-in for android-advancedrecyclerview's WrapperAdapterUtils (not served): only the members this app calls.
package wrapper

import androidx.recyclerview.widget.RecyclerView
import dragdrop.DraggableWrapperAdapter

object AdapterReleaseUtils {

    /** Releases the wrapper adapters around an adapter (made by DragDropManager.createWrappedAdapter). */
    @JvmStatic
    fun releaseAll(adapter: RecyclerView.Adapter<*>?) {
        var current = adapter
        while (current is DraggableWrapperAdapter) {
            val inner = current.wrappedAdapter
            current.release()
            current = inner
        }
    }
}
