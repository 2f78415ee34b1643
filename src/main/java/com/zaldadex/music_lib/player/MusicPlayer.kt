/*
 * Keeps one MediaPlayer for workout background music and loops the current track of a Playlist on
 * it. start() fills an empty playlist with the track chosen in MusicPrefs, and play() loads and
 * prepares a track only when it differs from the last one prepared. pause(), resume() and stop()
 * change the play state and tell every Listener. The stopped flag and MusicPrefs.isMusicEnabled
 * decide whether resume() may play again. A shared instance is kept in the companion object.
 */
package com.zaldadex.music_lib.player

import android.content.Context
import android.media.MediaPlayer
import m7.MusicFiles
import m7.MusicPrefs

/**
 * Background music of the workout: plays the chosen track in a loop with [MediaPlayer].
 */
class MusicPlayer {
    /**
     * Created on the first play() and then reused; reset() clears it whenever the track changes.
     */
    var player: MediaPlayer? = null

    // set by stop(): resume() then does not restart the music
    var stopped = false
    val playlist = Playlist()
    val listeners = ArrayList<Listener>()
    /**
     * The id of the track currently loaded into the player. Matching it lets play() continue a
     * paused track instead of loading it again, and null forces the next play() to reset and
     * prepare.
     */
    private var preparedId: String? = null

    class Track(val id: String, val path: String)

    class Playlist {
        /**
         * -1 until a track is queued; play() moves any index outside the items back to 0.
         */
        var index = -1
        var items: ArrayList<Track>? = null
    }

    interface Listener {
        fun onPlayStateChanged(playing: Boolean)
    }

    fun mediaPlayer(): MediaPlayer? = player

    fun isPlaying(): Boolean {
        return try {
            // MediaPlayer.isPlaying throws IllegalStateException in some states; that case is
            // reported as not playing.
            player?.isPlaying == true
        } catch (e: IllegalStateException) {
            false
        }
    }

    // Starts the music chosen in the settings when nothing is queued yet
    fun start(context: Context) {
        if (playlist.items.isNullOrEmpty()) {
            val selected = MusicPrefs.selectedMusic
            // With no saved choice or no file on disk, nothing is queued and stopped stays as it
            // was.
            if (selected.isEmpty() || !MusicFiles.isMusicExists(context, selected)) {
                return
            }
            playlist.items = arrayListOf(createTrack(context, selected))
            playlist.index = 0
        }
        // Cleared so that later resume() calls may play again after an earlier stop().
        stopped = false
        play()
    }

    fun play() {
        val items = playlist.items
        if (items.isNullOrEmpty()) {
            return
        }
        if (playlist.index !in items.indices) {
            playlist.index = 0
        }
        val track = items[playlist.index]
        val mp = player ?: MediaPlayer().also { player = it }
        try {
            if (track.id != preparedId) {
                mp.reset()
                mp.setDataSource(track.path)
                mp.isLooping = true
                // prepare() is synchronous and blocks the calling thread until the file is ready.
                mp.prepare()
                preparedId = track.id
            }
            // Set on every call, so a volume changed in the settings takes effect at the next
            // play() or resume().
            val volume = MusicPrefs.volume
            mp.setVolume(volume, volume)
            if (!mp.isPlaying) {
                mp.start()
            }
            notifyListeners(true)
        } catch (e: Exception) {
            e.printStackTrace()
            // Cleared after any failure, so the next play() resets the player and tries the track
            // again instead of starting a half-set-up player.
            preparedId = null
        }
    }

    fun pause() {
        try {
            if (isPlaying()) {
                player?.pause()
                // Listeners are told only when the music was actually playing, so pausing twice
                // notifies once.
                notifyListeners(false)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun resume() {
        // Plays again only if stop() has not been called since the last start() and music is on in
        // the settings.
        if (!stopped && MusicPrefs.isMusicEnabled) {
            play()
        }
    }

    fun stop() {
        stopped = true
        try {
            player?.stop()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        // a stopped MediaPlayer has to be prepared again
        preparedId = null
        notifyListeners(false)
    }

    private fun notifyListeners(playing: Boolean) {
        // The list is copied first, so a listener can add or remove listeners during its callback
        // without breaking the loop.
        for (listener in ArrayList(listeners)) {
            listener.onPlayStateChanged(playing)
        }
    }

    companion object {
        @JvmStatic
        var current: MusicPlayer? = null

        @JvmStatic
        @Synchronized
        fun instance(): MusicPlayer = current ?: MusicPlayer().also { current = it }

        @JvmStatic
        fun getInstance(): MusicPlayer = instance()

        @JvmStatic
        fun createTrack(context: Context, musicName: String): Track {
            // The music name is also the track id, so choosing the same name again does not reload
            // a file that is already prepared.
            return Track(musicName, MusicFiles.getMusicFile(context, musicName).absolutePath)
        }
    }
}
