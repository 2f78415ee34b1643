/*
 * Shows daily cards below a header row, so row n holds dataList[n-1]. Enabled cards must come
 * first, and disabledStart is the row of the first disabled card, which also shows the disabled
 * header. The caller owns dataList and cardStatusMap, and they are changed in place: a switch
 * moves its card across that boundary, and drags reorder only the enabled rows. Each such change
 * ends with callback.updateSaveButton.
 */
package adapter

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
 * Daily 卡片设置列表：第 0 行是"已启用"标题，之后是卡片；已启用的卡片在前（可拖拽排序），
 * 关闭的卡片在后，第一张关闭的卡片上方显示"已禁用"标题
 */
class DailySettingAdapter(
    private val dataList: MutableList<Int>,
    private val cardStatusMap: HashMap<Int, Boolean>,
    private val showSwitch: Boolean,
    private val callback: Callback?
) : RecyclerView.Adapter<DailySettingAdapter.ViewHolder>(), DraggableItemAdapter<DailySettingAdapter.ViewHolder> {

    interface Callback {
        /** 顺序或开关变化后调用 */
        fun updateSaveButton()
    }

    // 第一张关闭的卡片所在行；没有关闭的卡片时在列表之后
    private var disabledStart = dataList.size + 1

    /**
     * Only an explicit false counts as disabled, so a card with no saved status stays enabled.
     * Statuses true, true, false, false give disabledStart 3.
     */
    init {
        setHasStableIds(true)
        val firstDisabled = dataList.indexOfFirst { cardStatusMap[it] == false }
        if (firstDisabled >= 0) {
            disabledStart = firstDisabled + 1
        }
    }

    class ViewHolder(view: View) : DraggableViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.ivCardIcon)!!
        val title: TextView = view.findViewById(R.id.tvCardName)!!
        val dragHandle: ImageView = view.findViewById(R.id.ivDrag)!!
        val switchView: SwitchCompat = view.findViewById(R.id.switchCard)!!
        val enableHeader: TextView = view.findViewById(R.id.tvEnableHeader)!!
        val disableHeader: TextView = view.findViewById(R.id.tvDisableHeader)!!
        val itemLayout: LinearLayout = view.findViewById(R.id.llItem)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_daily_card_setting, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Cleared before isChecked is set, so restoring a recycled row's switch cannot fire the
        // previous card's listener and move that card.
        holder.switchView.setOnCheckedChangeListener(null)
        if (position == 0) {
            holder.enableHeader.visibility = View.VISIBLE
            holder.disableHeader.visibility = View.GONE
            holder.itemLayout.visibility = View.GONE
            return
        }
        val cardId = dataList[position - 1]
        holder.enableHeader.visibility = View.GONE
        holder.disableHeader.visibility = if (position == disabledStart) View.VISIBLE else View.GONE
        holder.itemLayout.visibility = View.VISIBLE

        holder.icon.setImageResource(DailyCardConfig.dailyCardConfigAdapter.getIconRes(cardId))
        holder.title.setText(DailyCardConfig.dailyCardConfigAdapter.getTitleRes(cardId))

        if (showSwitch && DailyCardConfig.dailyCardConfigAdapter.hasSwitch(cardId)) {
            val checked = cardStatusMap[cardId] ?: true
            holder.switchView.visibility = View.VISIBLE
            holder.switchView.isChecked = checked
            // Switched-off cards hide their handle, which also keeps canStartDrag from starting a
            // drag on them.
            holder.dragHandle.visibility = if (checked) View.VISIBLE else View.GONE
            holder.switchView.setOnCheckedChangeListener { _, isChecked ->
                setCardEnabled(cardId, isChecked)
            }
        } else {
            holder.switchView.visibility = View.GONE
            holder.dragHandle.visibility = View.VISIBLE
        }
    }

    // 打开的卡片排到已启用卡片的最后，关闭的卡片排到已禁用卡片的最前
    private fun setCardEnabled(cardId: Int, enabled: Boolean) {
        if (cardStatusMap[cardId] == enabled) return
        cardStatusMap[cardId] = enabled
        // With five cards and disabledStart 4 (three enabled), turning off the card at index 1
        // removes it, puts it back at index 2 (the first disabled slot) and sets disabledStart to
        // 3. Turning a disabled card on instead puts it at index 3, just after the enabled ones.
        val enabledCount = disabledStart - 1
        dataList.remove(cardId)
        if (enabled) {
            dataList.add(enabledCount, cardId)
            disabledStart++
        } else {
            dataList.add(enabledCount - 1, cardId)
            disabledStart--
        }
        notifyDataSetChanged()
        callback?.updateSaveButton()
    }

    override fun getItemCount(): Int = dataList.size + 1

    override fun getItemId(position: Int): Long {
        // Stable ids are -1 for the header and the card id for each card, so card ids must be
        // unique and not -1.
        return if (position == 0) -1L else dataList[position - 1].toLong()
    }

    override fun canStartDrag(holder: ViewHolder, x: Int, y: Int): Boolean {
        val handle = holder.dragHandle
        if (handle.visibility != View.VISIBLE || holder.itemLayout.visibility != View.VISIBLE) return false
        // The handle's bounds are found in the row's coordinates: the item layout's offset, plus
        // the handle's offset, plus its translation rounded to whole pixels.
        val left = holder.itemLayout.left + handle.left + (handle.translationX + 0.5f).toInt()
        val top = holder.itemLayout.top + handle.top + (handle.translationY + 0.5f).toInt()
        return x in left..(left + handle.width) && y in top..(top + handle.height)
    }

    // 只能在已启用的卡片之间拖拽
    override fun getDraggableRange(holder: ViewHolder): DraggableRange {
        // With disabledStart 4, drags stay within rows 1 to 3. With no disabled card, they cover
        // all card rows.
        return DraggableRange(1, disabledStart - 1)
    }

    override fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        // Rows run one ahead of dataList because of the header, so moving row 3 to row 1 moves
        // dataList[2] to index 0.
        dataList.add(toPosition - 1, dataList.removeAt(fromPosition - 1))
    }

    override fun onDragStarted() {
    }

    override fun onDragFinished() {
        notifyDataSetChanged()
        callback?.updateSaveButton()
    }
}
