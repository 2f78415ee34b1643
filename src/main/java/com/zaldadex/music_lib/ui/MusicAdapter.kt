/*
 * Turns each MusicAppInfo into a row inflated from item_music_app and fills in its icon and name
 * on each bind. Taps go to one optional listener, which is set through setOnItemClickListener. The
 * list given to the constructor is the only data source: it is read for the item count and on
 * every bind.
 */
package com.zaldadex.music_lib.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calvavan.legsworkout.buttandleg.R
import l7.MusicAppInfo

/**
 * Other music apps offered below the track list (icon and name); a tap reports the row's position.
 */
class MusicAdapter(private val list: List<MusicAppInfo>) :
    RecyclerView.Adapter<MusicAdapter.ViewHolder>() {

    /**
     * Null until setOnItemClickListener is called, so taps before then do nothing.
     */
    private var onItemClick: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById<ImageView>(R.id.iv_music_app_icon)!!
        val tvName: TextView = view.findViewById<TextView>(R.id.tv_music_app_name)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_music_app, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.ivIcon.setImageResource(item.iconRes)
        holder.tvName.text = item.name
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not taken from the bind, so a row that
            // has moved since it was bound reports where it is now. NO_POSITION, for example while
            // the row is being removed, is skipped.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onItemClick?.invoke(pos)
            }
        }
    }

    override fun getItemCount(): Int = list.size
}
