/*
 * Shows a panel that slides up over a dimmed window and lets the user switch background music on
 * or off, pick a downloaded track, set the volume and open store pages for outside music apps. The
 * track list is built once, taking each track's status from MusicFiles and
 * MusicDownloader.progressMap, and this activity registers as the download listener for tracks
 * still downloading and for the default track it starts itself. Download callbacks change the
 * shared MusicData objects and redraw the adapter. When the pending track completes, the switch is
 * re-enabled and playback starts. Playback goes through the shared MusicPlayer, and backPressState
 * makes the exit animation run only once before finish.
 */
package com.zaldadex.music_lib.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.appcompat.property.b_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.daily.home.AnalyticsHelper
import calvavan.legsworkout.buttandleg.R
import co.MusicLibConfig
import com.zaldadex.music_lib.data.MusicDataManager
import com.zaldadex.music_lib.databinding.ActivityMusicSettingBinding
import com.zaldadex.music_lib.model.MusicData
import com.zaldadex.music_lib.player.MusicPlayer
import app.billing.LanguageUtil
import l7.MusicAppInfo
import l7.VolumeChangeListener
import m7.MusicDownloader
import m7.MusicFiles
import m7.MusicPrefs
import m7.MusicSnapHelper
import me.StoreChecker
import o7.ProcessLifecycle
import app.tasks.CutoutUtils
import x.BaseActivity

class MusicSettingActivity : BaseActivity(), MusicDownloader.Listener {

    /**
     * Launch extra "from". With 1, opening the screen turns music on and forces playback, and
     * onDestroy tears down the shared player. Any other value, or a missing extra (0), leaves the
     * player as it is.
     */
    private val fromSource by lazy { intent.getIntExtra("from", 0) }
    /**
     * backPressState moves 0 → stateAnimatingOut → stateFinished. onBackPressed starts the exit
     * animation only at 0, ignores presses at 1 and hands off to the system at 2.
     */
    private val stateAnimatingOut = 1
    private val stateFinished = 2
    private var backPressState = 0
    /**
     * Checked with getLaunchIntentForPackage in openStoreLink to decide whether to pin the store
     * intent to this package.
     */
    private val storePackage = "com.android.vending"
    private val binding by androidx.appcompat.property.a_2 { activity: ComponentActivity ->
        ActivityMusicSettingBinding.bind(b_2.b(activity))
    }

    /**
     * Id of the track that selectDefaultMusic started downloading. Download callbacks compare
     * against it to decide whether to restore the switch and, on success, start playback.
     */
    private var pendingMusicId = ""

    // Use lazy for musicList to ensure it's initialized only when needed
    // Status values: 0 = not downloaded, 1 = downloaded, 2 = downloading
    private val musicList: List<MusicData> by lazy {
        // Statuses are computed once, on first access. After that, only the download callbacks
        // change them, by mutating these same objects, which the adapter also holds.
        MusicDataManager.loadMusicList(this).apply {
            forEach { music ->
                if (MusicFiles.isMusicExists(this@MusicSettingActivity, music.music)) {
                    music.status = 1
                } else {
                    // -1 means the track has no entry in progressMap. For example, an entry of 40
                    // gives status 2 with progress 40, and this activity takes the listener slot
                    // for that track so its callbacks reach this screen.
                    val progress = MusicDownloader.progressMap[music.music] ?: -1
                    if (progress != -1) {
                        music.status = 2
                        music.downloadProgress = progress
                        MusicDownloader.listeners[music.music] = this@MusicSettingActivity
                    } else {
                        music.status = 0
                    }
                }
            }
        }
    }

    private val musicSources: List<MusicAppInfo> by lazy {
        // The click handler on the other-apps list uses the item's position in this list to pick
        // packageName.
        arrayListOf(
            MusicAppInfo(1, R.drawable.icon_music_spotify, "com.spotify.music", "Spotify"),
            MusicAppInfo(2, R.drawable.icon_music_musicplayer, "musicplayer.musicapps.music.mp3player", "Music Player"),
            MusicAppInfo(3, R.drawable.icon_music_pandora, "com.pandora.android", "Pandora"),
            MusicAppInfo(4, R.drawable.icon_music_gmusic, "com.google.android.music", "Google Play Music")
        )
    }
    private val otherMusicAdapter: MusicAdapter by lazy { MusicAdapter(musicSources) }

    // Use lazy for musicAdapter to ensure it's initialized only when needed
    private val musicAdapter by lazy {
        MusicSettingAdapter(musicList)
    }

    override fun layoutId() = R.layout.activity_music_setting

    override fun initViews() {
        // Errors from the cutout helper are printed and ignored, so the screen still opens without
        // that setting.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val attributes = window.attributes
                CutoutUtils.setDisplayCutoutAlways(attributes)
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.attributes = attributes
            }
        } catch (e: Exception) {
           e.printStackTrace()
        }
        AnalyticsHelper.trackScreen(this)
        // Fade in the background dim
        ValueAnimator.ofInt(0, 127).apply {
            duration = 300
            addUpdateListener { animator ->
                val value = animator.animatedValue as Int
                // 127/255 is about 0.5, so the dim rises from 0 to roughly half over 300 ms.
                // onBackPressed runs the same range in reverse.
                window.setDimAmount(value / 255f)
            }
            start()
        }
        // Slide the content up from the bottom of the screen
        binding.lyContent.y = LanguageUtil.getScreenHeight(this).toFloat()
        // The panel is moved below the screen before it becomes visible, so it first appears
        // already off-screen and then slides into place.
        binding.lyContent.visibility = View.VISIBLE
        binding.lyContent.animate().translationY(0f).setDuration(300).start()
        // All three close targets go through onBackPressed, so they share the analytics event and
        // the exit animation.
        binding.ivClose.setOnClickListener {
            onBackPressed()
        }
        binding.tvCloseBtn.setOnClickListener {
            onBackPressed()
        }

        binding.viewClose.setOnClickListener{
            onBackPressed()
        }

        // Portrait uses a one-column grid with MusicSnapHelper, so items snap into place.
        // Landscape clears onFlingListener and uses a plain linear list.
        if (resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
            binding.recyclerView.layoutManager = GridLayoutManager(this, 1)
            val snapHelper = MusicSnapHelper()
            snapHelper.attachToRecyclerView(binding.recyclerView)
        } else {
            binding.recyclerView.onFlingListener = null
            binding.recyclerView.layoutManager = LinearLayoutManager(this)
        }

        binding.recyclerView.adapter = musicAdapter // Use lazy musicAdapter
        musicAdapter.setOnItemClickListener { position -> // Use lazy musicAdapter
            if (musicList[position].status == 1) {
                playMusic(musicList[position].music)
            }
        }

        // Disable nested scrolling to prevent issues with NestedScrollView
        binding.recyclerView.setNestedScrollingEnabled(false)

        // Runs before the music-enabled check, so the playing track is scrolled into view even
        // when music is off. It runs again below after playback starts.
        scrollToPlayingMusic()

        binding.recyclerViewOtherMusic.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewOtherMusic.adapter = otherMusicAdapter
        otherMusicAdapter.setOnItemClickListener { position ->
            val packageName = musicSources[position].packageName
            openStoreLink(this, "market://details?id=$packageName")
        }
        binding.recyclerViewOtherMusic.setNestedScrollingEnabled(false)

        val prefs = MusicPrefs
        // The initial state is set before the listener is attached, so restoring it does not call
        // setMusicEnabled.
        binding.switchEnable.isChecked = prefs.isMusicEnabled
        binding.switchEnable.setOnCheckedChangeListener { _, isChecked ->
            setMusicEnabled(isChecked)
        }
        // Opened with from == 1: turn music on right away
        if (fromSource == 1) {
            // setMusicEnabled will handle playback & UI updates
            setMusicEnabled(true)
        }

        if (!prefs.isMusicEnabled) {
            binding.groupVolume.visibility = View.GONE
        }
        val volume = prefs.volume
        // mediaPlayer() may be null, in which case only the seek bar reflects the saved volume.
        // For example, 0.6 gives progress 60.
        MusicPlayer.instance().mediaPlayer()?.setVolume(volume, volume)
        binding.seekbarVolume.progress = (volume * 100).toInt()
        binding.seekbarVolume.setOnSeekBarChangeListener(VolumeChangeListener())
        if (prefs.isMusicEnabled) {
            // With from == 1, start is called even if something is already playing. Otherwise it
            // is called only when nothing plays.
            if (fromSource == 1) {
                // With from == 1, always start playback regardless of the current state
                MusicPlayer.instance().start(this)
            } else if (!MusicPlayer.instance().isPlaying()) {
                MusicPlayer.instance().start(this)
            }
            scrollToPlayingMusic()
        }
    }


    /**
     * Saves the flag first, then mirrors it on the switch. If the switch value changes, its
     * listener calls this method again with the same value. That inner write changes nothing, so
     * the listener does not fire a third time.
     */
    private fun setMusicEnabled(isEnabled: Boolean) {
        MusicPrefs.saveMusicEnabled(isEnabled)
        binding.switchEnable.isChecked = isEnabled

        // Handle music state when enabling/disabling
        if (isEnabled) {

            val selectedMusic = MusicPrefs.selectedMusic

            // Resumes only a saved track that is downloaded. A saved id missing from the list, or
            // one still downloading, falls through to selectDefaultMusic.
            if (selectedMusic.isNotEmpty() && musicList.any { it.status == 1 && it.music == selectedMusic }) {
                // Resume playing the previously selected music
                playMusic(selectedMusic)
                binding.groupVolume.visibility = View.VISIBLE
            } else {
                // Select the first downloaded music or start downloading
                selectDefaultMusic()
            }
            scrollToPlayingMusic()
        } else {
            // showSwitchControls re-enables the switch at full alpha, which undoes a
            // pending-download lock. It also shows the volume group, which the last line of this
            // branch hides again.
            showSwitchControls()
            MusicPlayer.instance().stop()
            musicAdapter.notifyDataSetChanged() // Use lazy musicAdapter
            binding.groupVolume.visibility = View.GONE
        }
    }


    private fun scrollToPlayingMusic() {
        val playlist = MusicPlayer.instance().playlist
        // An index of -1 gives a null id, so indexOfFirst finds no match and yields -1.
        val playingId =
            (if (playlist.index != -1) playlist.items!![playlist.index] else null)?.id
        val position = musicList.indexOfFirst { it.music == playingId }
        binding.recyclerView.scrollToPosition(position)
    }

    // Function to select the default music
    private fun selectDefaultMusic() {
        // filter keeps list order, so the earliest downloaded track in the list becomes the
        // default.
        val firstDownloaded = musicList.filter { it.status == 1 }

        // With nothing downloaded, the first list entry is downloaded with this activity as
        // listener. The switch stays disabled and dimmed until that id completes or fails, and the
        // id is saved as the selection so it is the one resumed later.
        if (firstDownloaded.isEmpty()) {
            val defaultMusic = musicList[0]
            MusicDownloader.startDownload(this, defaultMusic.music, this)
            binding.switchEnable.isEnabled = false
            binding.switchEnable.alpha = 0.5f
            pendingMusicId = defaultMusic.music
            MusicPrefs.saveSelectedMusic(pendingMusicId)
        } else {
            val defaultMusic = firstDownloaded[0]
            playMusic(defaultMusic.music)
            binding.groupVolume.visibility = View.VISIBLE
            MusicPrefs.saveSelectedMusic(defaultMusic.music)
        }
    }

    // Add a function to show the switch again
    private fun showSwitchControls() {
        binding.switchEnable.alpha = 1.0f
        binding.switchEnable.isEnabled = true
        binding.groupVolume.visibility = View.VISIBLE
    }

    /**
     * Runs for every track this activity listens to, not only the pending one, and redraws the
     * whole list on each progress update.
     */
    override fun onDownloadProgress(progress: Int, musicId: String) {
        musicList.find { it.music == musicId }?.let { music ->
            music.status = 2
            music.downloadProgress = progress
        }
        musicAdapter.notifyDataSetChanged() // Use lazy musicAdapter
    }

    override fun onDownloadCompleted(musicId: String) {
        musicList.find { it.music == musicId }?.let { music ->
            music.status = 1
            music.downloadProgress = 0
            musicAdapter.notifyDataSetChanged() // Use lazy musicAdapter
        }
        // setMusicEnabled(true) now finds the saved selection at status 1 and plays it. The calls
        // after it restore the switch, set the same track again and scroll to it.
        if (musicId == pendingMusicId) {
            setMusicEnabled(true)
            showSwitchControls()
            playMusic(musicId)
            scrollToPlayingMusic()
        }
    }

    override fun onDownloadFailed(musicId: String) {
        // The item goes back to status 0. Only for the pending track is the switch unlocked. The
        // saved enabled flag is left as it was.
        musicList.find { it.music == musicId }?.let { music ->
            music.status = 0
            music.downloadProgress = 0
            musicAdapter.notifyDataSetChanged()
        }
        if (musicId == pendingMusicId) {
            binding.switchEnable.alpha = 1.0f
            binding.switchEnable.isEnabled = true
        }
    }

    override fun finish() {
        super.finish()
        // Passing 0, 0 removes the window transition, since the slide-out animation has already
        // run.
        overridePendingTransition(0, 0)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Copies the new orientation and the app locale from ProcessLifecycle into resources. The
        // activity then replaces itself with a fresh instance so the grid or linear layout is
        // rebuilt. The new instance gets from 0, so it neither forces playback nor releases the
        // player in its own onDestroy. The old instance's onDestroy still does so if its own from
        // was 1.
        resources.configuration.orientation = newConfig.orientation

        // Apply the app locale
        resources.configuration.locale = ProcessLifecycle.locale

        resources.updateConfiguration(resources.configuration, resources.displayMetrics)
        super.onConfigurationChanged(newConfig)

        // Restart the activity to apply configuration changes
        finish()
        val intent = Intent(this, MusicSettingActivity::class.java)
        intent.putExtra("from", 0)
        startActivity(intent)
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears every entry in MusicDownloader.listeners, not only those pointing at this
        // activity.
        MusicDownloader.listeners.clear()
        if (fromSource == 1) {
            // With from == 1, the shared player is stopped, reset and released, its listeners are
            // cleared and MusicPlayer.current is set to null.
            MusicPlayer.instance().stop()
            MusicPlayer.instance().apply {
                mediaPlayer()?.reset()
                mediaPlayer()?.release()
                listeners.clear()
                player = null
            }
            MusicPlayer.current = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes playback when returning to the screen, but only if music is enabled and not
        // already playing.
        if (MusicPrefs.isMusicEnabled && !MusicPlayer.instance().isPlaying()) {
            MusicPlayer.instance().play()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pauses only when the screen goes to the background. When it is finishing, playback
        // continues, unless onDestroy stops it for from == 1.
        if (!isFinishing) {
            MusicPlayer.instance().pause()
        }
    }

    override fun onBackPressed() {

        // Logged on every back press, including those ignored during the animation. It sends the
        // selected id with ".mp3" removed when music is on, and "00" otherwise.
        MusicLibConfig.eventLogger?.log(
            "music_song_state",
            if (MusicPrefs.isMusicEnabled) MusicPrefs.selectedMusic.replace(".mp3", "") else "00"
        )

        // stateFinished is set only in onAnimationEnd, just before finish. A later press goes to
        // the system handler, and any exception there is printed.
        if (backPressState == stateFinished) {
            try {
                super.onBackPressed()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (backPressState == 0) {
            // Set before the animations start, so presses during the 300 ms match neither branch.
            backPressState = stateAnimatingOut
            // Reverse the animation when back is pressed
            ValueAnimator.ofInt(127, 0).apply {
                duration = 300
                addUpdateListener { animator ->
                    val value = animator.animatedValue as Int
                    window.setDimAmount(value / 255f)
                }
                start()
            }
            // Slide the content back down off the screen
            binding.lyContent.animate()
                .translationY(LanguageUtil.getScreenHeight(this).toFloat())
                .setDuration(300)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Marked finished before finish(), so any press that still arrives goes
                        // straight to the system handler.
                        backPressState = stateFinished
                        // Finish the activity without additional transition animation
                        finish()
                        overridePendingTransition(0, 0)
                    }
                })
                .start()
        }
    }

    // Opens the url, preferring the Play Store app when it is installed or Play services are available
    private fun openStoreLink(activity: MusicSettingActivity, url: String) {
        // The intent is pinned to the store package if that package has a launch intent, or else
        // if StoreChecker reports 0. Otherwise any app that handles the URL may open it. A missing
        // handler is printed and ignored.
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                // NEW_TASK opens the store screen in its own task, apart from this activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            var isGooglePlay = false
            try {
                if (activity.packageManager.getLaunchIntentForPackage(storePackage) != null) {
                    isGooglePlay = true
                }
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (!isGooglePlay) {
                try {
                    // 0 means available
                    if (StoreChecker.instance.checkStore(activity) == 0) {
                        isGooglePlay = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (isGooglePlay) {
                intent.setPackage("com.android.vending")
            }
            activity.startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            anfe.printStackTrace()
        }
    }

    private fun playMusic(musicName: String) {
        // Replaces the playlist with this single track, clears the stopped flag and calls play. It
        // does not write MusicPrefs.selectedMusic; callers that need the selection saved do it
        // themselves.
        val musicPlayer = MusicPlayer.instance()

        // Create the track and set it as the current playlist
        val mediaItem = MusicPlayer.createTrack(this, musicName)
        musicPlayer.stopped = false
        musicPlayer.playlist.apply {
            if (items == null) {
                items = java.util.ArrayList()
            }
            items?.clear()
            if (items == null) {
                items = java.util.ArrayList()
            }
            items?.add(mediaItem)
        }

        // Play the new track
        musicPlayer.play()
        // Redraws all items after the player switches track.
        musicAdapter.notifyDataSetChanged() // Use lazy musicAdapter
    }

    companion object
}
