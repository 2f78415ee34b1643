/*
 * Backs a RecyclerView where the user orders daily cards and switches them on or off. Adapter
 * position 0 is a header row with no card, so card rows map to cardIds[position - 1].
 * expandedPosition marks the first disabled card, whose row also shows the disabled header, and
 * dragging is limited to the rows above it. Drag moves reorder cardIds in place, and when a drag
 * ends every row is rebound and the listener is notified.
 */
package dailycard

import android.app.dly.model.DailyCardConfig
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.activity.MyDailySettingActivity

import dragdrop.DraggableItemAdapter
import dragdrop.DraggableRange
import dragview.DraggableViewHolder

class DailyCardSettingAdapter(
    val cardIds: MutableList<Int>,
    val cardStatus: HashMap<Int, Boolean>,
    activity: MyDailySettingActivity?
) : RecyclerView.Adapter<DailyCardSettingAdapter.DailyCardViewHolder>(),
    DraggableItemAdapter<DailyCardSettingAdapter.DailyCardViewHolder> {

    val enabled = true

    /**
     * The activity type must implement OnSettingChangedListener for this assignment to compile; a
     * null activity leaves drag-finish events unreported.
     */
    val listener: OnSettingChangedListener? = activity

    // Adapter position whose row also shows the disabled-cards header
    var expandedPosition = 6

    init {
        // Item ids are card ids (see getItemId), so each id in cardIds must be unique.
        setHasStableIds(true)
        // A card missing from cardStatus counts as enabled. Example: cardIds [1,2,5,7] with 7
        // false gives index 3, so expandedPosition 4, the adapter row of card 7.
        val firstHiddenCard = cardIds.indexOfFirst { !(cardStatus[it] ?: true) }
        if (firstHiddenCard >= 0) {
            expandedPosition = firstHiddenCard + 1
        } else {
            // With no disabled card this is one past the last row, since the item count is size +
            // 1, so no row shows the disabled header and every card row is draggable.
            expandedPosition = cardIds.size + 1
        }
    }


    class DailyCardViewHolder(view: View) : DraggableViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.ivCardIcon)!!
        val title: TextView = view.findViewById(R.id.tvCardName)!!
        val dragHandle: ImageView = view.findViewById(R.id.ivDrag)!!
        val switchView: SwitchCompat = view.findViewById(R.id.switchCard)!!
        val enableHeader: TextView = view.findViewById(R.id.tvEnableHeader)!!
        val disableHeader: TextView = view.findViewById(R.id.tvDisableHeader)!!
        val itemLayout: LinearLayout = view.findViewById(R.id.llItem)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyCardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_daily_card_setting, parent, false)
        return DailyCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: DailyCardViewHolder, position: Int) {
        val layout = holder.itemLayout
        val disableHeader = holder.disableHeader
        val enableHeader = holder.enableHeader

        if (position == 0) {
            enableHeader.visibility = View.VISIBLE
            disableHeader.visibility = View.GONE
            layout.visibility = View.GONE
        } else {
            val cardId = cardIds[position - 1] // 用实际数据对应 position
            when (position) {
                expandedPosition -> {
                    enableHeader.visibility = View.GONE
                    disableHeader.visibility = View.VISIBLE
                    layout.visibility = View.VISIBLE
                }
                else -> {
                    enableHeader.visibility = View.GONE
                    disableHeader.visibility = View.GONE
                    layout.visibility = View.VISIBLE
                }
            }

            // 图标和文字
            val iconRes = DailyCardConfig.dailyCardConfigAdapter.getIconRes(cardId)
            holder.icon.setImageResource(iconRes)
            val titleRes = DailyCardConfig.dailyCardConfigAdapter.getTitleRes(cardId)
            holder.title.setText(titleRes)


            if (enabled && cardId > 3) {
                holder.switchView.visibility = View.VISIBLE
                // The old listener is removed first so that setting isChecked on a recycled holder
                // does not fire it for the previous card.
                holder.switchView.setOnCheckedChangeListener(null)
                try {
                    // A card with no status throws here and falls back to checked.
                    holder.switchView.isChecked = cardStatus[cardId]!!
                } catch (e: Exception) {
                    e.printStackTrace()
                    holder.switchView.isChecked = true
                }

                // Only checked cards show the drag handle, which canStartDrag hit-tests.
                if (holder.switchView.isChecked) {
                    holder.dragHandle.visibility = View.VISIBLE
                } else {
                    holder.dragHandle.visibility = View.GONE
                }

                holder.switchView.setOnCheckedChangeListener(
                    DailyCardCheckedListener(this, cardId)
                )
            } else {
                holder.switchView.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int = cardIds.size + 1

    override fun getDraggableRange(holder: DailyCardViewHolder): DraggableRange {
        // Rows 1 through expandedPosition - 1, the enabled cards; with expandedPosition 4 that is
        // rows 1 to 3.
        return DraggableRange(1, expandedPosition - 1)
    }

    override fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition != toPosition) {
            try {
                // Subtract one for the header row; moving row 2 to row 4 removes index 1 and
                // reinserts that card at index 3.
                val fromIndex = fromPosition - 1
                val toIndex = toPosition - 1
                cardIds.add(toIndex, cardIds.removeAt(fromIndex))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onDragStarted() {
        notifyDataSetChanged()
    }

    override fun onDragFinished() {
        // Rebinds every row so that it matches the reordered cardIds, then notifies the listener.
        notifyDataSetChanged()
        listener?.onSettingChanged()
    }

    override fun canStartDrag(holder: DailyCardViewHolder, x: Int, y: Int): Boolean {
        val handle = holder.dragHandle

        // Adding 0.5 and truncating rounds the translation to the nearest pixel for non-negative
        // values.
        val offsetX = (handle.translationX + 0.5f).toInt()
        val offsetY = (handle.translationY + 0.5f).toInt()

        val left = handle.left + offsetX
        val right = handle.right + offsetX
        val top = handle.top + offsetY
        val bottom = handle.bottom + offsetY

        // Both ranges are inclusive, so a touch on the handle's edge also starts a drag.
        return x in left..right && y in top..bottom
    }

    override fun getItemId(position: Int): Long {
        // The header has no id; card rows use their card id as a stable id.
        return if (position == 0) RecyclerView.NO_ID else cardIds[position-1].toLong()
    }


    interface OnSettingChangedListener {
        fun onSettingChanged()
    }
}
