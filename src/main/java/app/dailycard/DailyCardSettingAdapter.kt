/*
 * Lists cards below a header row: adapter position 0 holds the header, and each card sits at its
 * index in cardOrder plus one. cardStatus maps a card id to whether it is enabled. dividerPosition
 * is the adapter position of the first disabled card, and that row also shows the disabled header.
 * Drags are limited to the enabled rows above that divider. Each switch toggle goes to a
 * CardCheckedListener built with this adapter and the card id.
 */
package app.dailycard

import com.zaldadex.daily.DailyNewSettingActivity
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

import dragdrop.DraggableItemAdapter
import dragdrop.DraggableRange

import dragview.DraggableViewHolder

/**
 * 卡片排序 + 卡片启用开关
 */
class DailyCardSettingAdapter(
    val cardOrder: MutableList<Int>,
    val cardStatus: HashMap<Int, Boolean>,
    activity: DailyNewSettingActivity?
): RecyclerView.Adapter<DailyCardSettingAdapter.CardViewHolder>(), DraggableItemAdapter<DailyCardSettingAdapter.CardViewHolder> {

    val listener: OnOrderChangedListener? = activity
    /**
     * The start value is always replaced in init.
     */
    var dividerPosition: Int = cardOrder.size + 1//分割线在列表中的位置（从1开始）

    /**
     * Ids missing from cardStatus do not count as disabled. E.g. cardOrder [5, 7, 9] with 7
     * disabled gives an index of 1, so dividerPosition is 2, the adapter position of card 7. With
     * no disabled card the result is 0, and position 0 is the header, so no card row shows the
     * divider.
     */
    init {
        // Stable ids are -1 for the header and the card id otherwise, so card ids must be unique
        // and must not be -1.
        setHasStableIds(true)
        //分割线从1开始，没有禁用项时为0
        (cardOrder.indexOfFirst { cardStatus[it] == false } + 1).let { if (it >= 0) dividerPosition = it }
    }

    //触摸点是否落在拖拽手柄上
    override fun canStartDrag(holder: CardViewHolder, x: Int, y: Int): Boolean {
        holder.dragHandle.run {
            val left = (translationX + 0.5f).toInt() + left
            val right = (translationX + 0.5f).toInt() + right
            val top = (translationY + 0.5f).toInt() + top
            val bottom = (translationY + 0.5f).toInt() + bottom
            return x in left..right && y >= top && y <= bottom
        }
    }

    override fun getItemCount(): Int {
        return cardOrder.size + 1//多添加一个分割条item
    }

    override fun getItemId(position: Int): Long {
        // The header has no entry in cardOrder, so the card at a position is read at index
        // position - 1.
        return if (position == 0) {
            -1L
        } else {
            cardOrder[position - 1].toLong()
        }
    }

    //可拖拽的范围
    override fun getDraggableRange(holder: CardViewHolder): DraggableRange {
        //array[0] 是分割条
        //array[1..(dividerPosition - 1)] 是已经启用的
        //array[dividerPosition..] 是禁用的
        var dividerPosition = if (dividerPosition - 1 < 0) cardOrder.size else dividerPosition - 1
        // The header at 0 is never a target. With dividerPosition 0 (no disabled card) the top
        // bound is cardOrder.size, the last card row. Otherwise it is the last enabled row; e.g.
        // dividerPosition 3 gives 1 to 2.
        return DraggableRange(1, dividerPosition)//Using 分割条以下的数据
    }

    //移动条目
    override fun moveItem(fromPosition: Int, toPosition: Int) {
        val array = cardOrder
        if (fromPosition != toPosition) {
            try {
                // Positions are shifted by one because of the header; moving from 2 to 1 moves
                // cardOrder[1] to index 0. dividerPosition is not changed here.
                array.add(toPosition - 1, array.removeAt(fromPosition - 1))//减1
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        // Returns before reading cardOrder, since position 0 has no card; the header row hides its
        // card layout.
        if (position == 0) {//提示使用单独显示一个布局
            holder.run {
                itemLayout.visibility = View.GONE
                disableHeader.visibility = View.GONE
                enableHeader.visibility = View.VISIBLE
            }
            return 
        }
        val cardId = cardOrder[position - 1]
        when (position) {
            // The first disabled card shows the disabled header above its own card content.
            dividerPosition -> {//显示分割线
                holder.run {
                    itemLayout.visibility = View.VISIBLE
                    disableHeader.visibility = View.VISIBLE
                    enableHeader.visibility = View.GONE
                }
            }
            else -> holder.run {
                itemLayout.visibility = View.VISIBLE
                disableHeader.visibility = View.GONE
                enableHeader.visibility = View.GONE
            }
        }
        DailyCardConfig.dailyCardConfigAdapter.run {
            holder.iconView.setImageResource(iconRes(cardId))
            holder.nameView.setText(nameRes(cardId))
            // Cards with an id of 3 or less never get a switch, even if hasSwitch is true for
            // them.
            if (hasSwitch(cardId) && cardId > 3) {
                holder.switchView.visibility = View.VISIBLE
                // The listener is cleared before isChecked is set, so that the holder's previous
                // listener does not fire while the row is bound.
                holder.switchView.setOnCheckedChangeListener(null)
                // The !! requires every card that has a switch to have an entry in cardStatus.
                holder.switchView.isChecked = cardStatus[cardId]!!
                // A disabled card hides its drag handle, so it cannot be dragged.
                if (holder.switchView.isChecked) {
                    holder.dragHandle.visibility = View.VISIBLE
                } else {
                    holder.dragHandle.visibility = View.GONE
                }
                holder.switchView.setOnCheckedChangeListener(CardCheckedListener(this@DailyCardSettingAdapter, cardId))
            } else {
                holder.switchView.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_daily_card_setting, parent, false)
        return CardViewHolder(view)
    }

    class CardViewHolder(view: View) : DraggableViewHolder(view) {
        val iconView: ImageView = itemView.findViewById(R.id.ivCardIcon)!!
        val nameView: TextView = itemView.findViewById(R.id.tvCardName)!!
        val dragHandle: ImageView = itemView.findViewById(R.id.ivDrag)!!
        val switchView: SwitchCompat = itemView.findViewById(R.id.switchCard)!!
        /**
         * Both headers live inside every row and are shown or hidden per position in
         * onBindViewHolder.
         */
        val enableHeader: TextView = itemView.findViewById(R.id.tvEnableHeader)!!//已启用标题
        val disableHeader: TextView = itemView.findViewById(R.id.tvDisableHeader)!!//已禁用标题
        val itemLayout: LinearLayout = itemView.findViewById(R.id.llItem)!!
    }

    //刷新全部
    override fun onDragStarted() {
        notifyDataSetChanged()
    }

    //刷新并通知顺序变化
    override fun onDragFinished() {
        // The listener is told after every row is rebound in the new order.
        notifyDataSetChanged()
        this.listener?.onChanged()
    }

    interface OnOrderChangedListener {
        fun onChanged()
    }
}
