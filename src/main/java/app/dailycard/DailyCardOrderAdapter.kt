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

import dj.e_2
import dj.k_2

import ej.a_2

/**
 * 卡片排序
 */
class DailyCardOrderAdapter(
    private val cardIds: MutableList<Int>,
    activity: DailySettingActivity?
): RecyclerView.Adapter<DailyCardOrderAdapter.CardViewHolder>(), e_2<DailyCardOrderAdapter.CardViewHolder> {

    private val listener: OnOrderChangedListener? = activity

    init {
        setHasStableIds(true)
    }

    //触摸点是否落在拖拽手柄上
    override fun c(holder: CardViewHolder, x: Int, y: Int): Boolean {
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
    override fun i(holder: CardViewHolder): k_2 {
        return k_2(0, 2)
    }

    //移动条目
    override fun m(fromPosition: Int, toPosition: Int) {
        val array = cardIds
        if (fromPosition != toPosition) {
            try {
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

    class CardViewHolder(view: View) : a_2(view) {
        val iconView: ImageView = itemView.findViewById(R.id.ivCardIcon)
        val nameView: TextView = itemView.findViewById(R.id.tvCardName)
        val dragHandle: ImageView = itemView.findViewById(R.id.ivDrag)
    }

    //刷新全部
    override fun v() {
        notifyDataSetChanged()
    }

    //刷新并通知顺序变化
    override fun x() {
        notifyDataSetChanged()
        this.listener?.onChanged()
    }
    interface OnOrderChangedListener {
        fun onChanged()
    }
}
