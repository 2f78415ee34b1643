/*
 * Shows a reorderable list of card ids, with an icon and a name for each row taken from
 * DailyCardConfig, and moves rows by dragging a handle. The drag code asks canStartDrag whether a
 * touch may start a drag, asks getDraggableRange where the row may go, and calls moveItem as rows
 * pass each other. moveItem reorders the list passed in, in place, so whoever holds that list sees
 * the new order. onDragFinished rebinds the rows and then reports the change to the activity.
 */
package app.dailycard

import android.app.dly.DailySettingActivity
import android.app.dly.model.DailyCardConfig
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import calvavan.legsworkout.buttandleg.R

import dragdrop.DraggableItemAdapter
import dragdrop.DraggableRange

import dragview.DraggableViewHolder

/**
 * 卡片排序
 */
class DailyCardOrderAdapter(
    private val cardIds: MutableList<Int>,
    activity: DailySettingActivity?
): RecyclerView.Adapter<DailyCardOrderAdapter.CardViewHolder>(), DraggableItemAdapter<DailyCardOrderAdapter.CardViewHolder> {

    /**
     * Null when no activity is given, and then a finished drag is reported to no one.
     */
    private val listener: OnOrderChangedListener? = activity

    init {
        // Stable ids are the card ids, so each id must appear only once in the list.
        setHasStableIds(true)
    }

    //触摸点是否落在拖拽手柄上
    override fun canStartDrag(holder: CardViewHolder, x: Int, y: Int): Boolean {
        // The bounds are the handle's layout box shifted by its current translation, rounded by
        // adding 0.5 before truncating; e.g. left 100 with translationX 3.6 gives 104, so x and y
        // must be in the same coordinates as the handle's layout bounds.
        holder.dragHandle.run {
            val left = (translationX + 0.5f).toInt() + left
            val right = (translationX + 0.5f).toInt() + right
            val top = (translationY + 0.5f).toInt() + top
            val bottom = (translationY + 0.5f).toInt() + bottom
            return x in left..right && y >= top && y <= bottom
        }
    }

    override fun getItemCount(): Int {
        return cardIds.size
    }

    override fun getItemId(position: Int): Long {
        return cardIds[position].toLong()
    }

    //可拖拽的范围
    override fun getDraggableRange(holder: CardViewHolder): DraggableRange {
        // The range is fixed at 0 to 2 and depends neither on the row nor on the list size.
        return DraggableRange(0, 2)
    }

    //移动条目
    override fun moveItem(fromPosition: Int, toPosition: Int) {
        val array = cardIds
        if (fromPosition != toPosition) {
            try {
                // Removing and then inserting shifts the rows in between by one; e.g. moving from
                // 0 to 2 in [A, B, C] gives [B, C, A]. Index errors are printed, not thrown.
                array.add(toPosition, array.removeAt(fromPosition))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val cardId = cardIds[position]
        DailyCardConfig.dailyCardConfigAdapter.run {
            holder.iconView.setImageResource(iconRes(cardId))
            holder.nameView.setText(nameRes(cardId))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_daily_card_setting, parent, false)
        return CardViewHolder(view)
    }

    class CardViewHolder(view: View) : DraggableViewHolder(view) {
        /**
         * The !! checks fail when the holder is created if item_daily_card_setting lacks any of
         * these ids.
         */
        val iconView: ImageView = itemView.findViewById(R.id.ivCardIcon)!!
        val nameView: TextView = itemView.findViewById(R.id.tvCardName)!!
        val dragHandle: ImageView = itemView.findViewById(R.id.ivDrag)!!
    }

    //刷新全部
    override fun onDragStarted() {
        notifyDataSetChanged()
    }

    //刷新并通知顺序变化
    override fun onDragFinished() {
        // Every row is rebound before the listener runs, so the listener sees the list in its
        // final order.
        notifyDataSetChanged()
        this.listener?.onChanged()
    }
    interface OnOrderChangedListener {
        fun onChanged()
    }
}
