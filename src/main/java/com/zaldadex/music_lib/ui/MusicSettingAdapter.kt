/*
 * Turns each MusicData into a row from item_music_setting. The item's status decides which of the
 * state icon, progress bar and percent text are shown. A row is marked selected when music is
 * enabled in MusicPrefs and its track equals the saved one. A click acts on the item at the row's
 * current position: a downloaded track is saved as the choice and every row is rebound, while a
 * missing track is set to downloading at 0 and handed to MusicDownloader with a listener found in
 * the row's context chain. The list items are changed in place.
 */
package com.zaldadex.music_lib.ui

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calvavan.legsworkout.buttandleg.R
import com.bumptech.glide.Glide
import com.zaldadex.music_lib.model.MusicData
import m7.MusicDownloader
import m7.MusicPrefs

/**
 * The background music tracks: cover, name and state (not downloaded, downloading with its progress,
 * downloaded, chosen). Tapping a downloaded track makes it the chosen one (saved) and reports its position;
 * tapping one not downloaded yet starts its download.
 */
class MusicSettingAdapter(private val list: List<MusicData>) :
    RecyclerView.Adapter<MusicSettingAdapter.ViewHolder>() {

    /**
     * Optional; it is called after the status handling on every tap that has a valid position,
     * whatever the item's status.
     */
    private var onItemClick: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivCover: ImageView = view.findViewById<ImageView>(R.id.iv_music_cover)!!
        val tvName: TextView = view.findViewById<TextView>(R.id.tv_music_name)!!
        val ivState: ImageView = view.findViewById<ImageView>(R.id.iv_music_state)!!
        val progressBar: ProgressBar = view.findViewById<ProgressBar>(R.id.pb_music_download)!!
        val tvProgress: TextView = view.findViewById<TextView>(R.id.tv_music_progress)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_music_setting, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val music = list[position]
        val context = holder.itemView.context
        holder.tvName.text = music.name
        Glide.with(context).load(music.getCoverPath()).into(holder.ivCover)

        // Both conditions are needed: with music turned off, no row shows as chosen even though a
        // track is still saved.
        val selected = MusicPrefs.isMusicEnabled && MusicPrefs.selectedMusic == music.music
        holder.itemView.isSelected = selected
        // Each branch sets the visibility of the state icon, progress bar and percent text. Rows
        // are recycled, so a row would otherwise keep the previous item's widgets.
        when (music.status) {
            MusicData.STATUS_DOWNLOADING -> {
                holder.ivState.visibility = View.GONE
                holder.progressBar.visibility = View.VISIBLE
                holder.progressBar.progress = music.downloadProgress
                holder.tvProgress.visibility = View.VISIBLE
                // For example, a progress of 42 sets the bar to 42 and shows "42%".
                holder.tvProgress.text = "${music.downloadProgress}%"
            }
            MusicData.STATUS_DOWNLOAD_COMPLETE -> {
                holder.progressBar.visibility = View.GONE
                holder.tvProgress.visibility = View.GONE
                // INVISIBLE instead of GONE keeps the dot's space in the layout, whether or not
                // this track is the chosen one.
                holder.ivState.visibility = if (selected) View.VISIBLE else View.INVISIBLE
                holder.ivState.setImageResource(R.drawable.dot_selected)
            }
            else -> {
                holder.progressBar.visibility = View.GONE
                holder.tvProgress.visibility = View.GONE
                holder.ivState.visibility = View.VISIBLE
                holder.ivState.setImageResource(R.drawable.icon_download_down)
            }
        }

        holder.itemView.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            // The item is read again when tapped, because its status may have changed since the
            // row was bound.
            val item = list[pos]
            when (item.status) {
                MusicData.STATUS_DOWNLOAD_COMPLETE -> {
                    MusicPrefs.saveSelectedMusic(item.music)
                    // A full refresh is needed because the row that was chosen before must also
                    // lose its mark, and its position is not tracked.
                    notifyDataSetChanged()
                }
                MusicData.STATUS_NOT_EXIST -> {
                    // If no context in the chain is a listener, nothing starts and the status
                    // stays as it is, but the click is still reported below.
                    val listener = downloadListener(context)
                    if (listener != null) {
                        // Status and progress are set before the download starts and the row is
                        // redrawn, so it shows 0% at once. A second tap no longer matches
                        // STATUS_NOT_EXIST and starts nothing.
                        item.status = MusicData.STATUS_DOWNLOADING
                        item.downloadProgress = 0
                        MusicDownloader.startDownload(context, item.music, listener)
                        notifyItemChanged(pos)
                    }
                }
            }
            onItemClick?.invoke(pos)
        }
    }

    override fun getItemCount(): Int = list.size

    // the screen showing the list, told about the download's progress
    private fun downloadListener(context: Context): MusicDownloader.Listener? {
        // Walks from the row's context down through the ContextWrapper base contexts until one
        // implements MusicDownloader.Listener. A context that is not a wrapper ends the walk with
        // null.
        var c: Context? = context
        while (c != null) {
            if (c is MusicDownloader.Listener) {
                return c
            }
            c = (c as? ContextWrapper)?.baseContext
        }
        return null
    }
}
