// Stand-in for android-advancedrecyclerview's AbstractDraggableItemViewHolder (not served): only the members this app calls.
package dragview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps no drag state, unlike the library's holder, which tracks drag state flags.
 */
abstract class DraggableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
