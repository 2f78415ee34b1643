/*
 * Shows a fixed list of music apps. When one is picked, it either launches that app or opens the
 * app's store page. The adapter gets this activity as its CardChangeListener, and onCardChanged
 * resolves the package of the row it is given. The close view finishes the screen.
 */
package calvavan.legsworkout.buttandleg.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.CardSettingsState
import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.ui.adapter.MusicAdapter
import dailycard.CardChangeListener
import kotlin.reflect.KProperty

/**
 * Lists the music apps the user can play music with during the workout; a row opens the app, or its store page.
 */
class MusicActivity : AppCompatActivity(), CardChangeListener {

    /**
     * Looked up on first use, which must come after setContentView in onCreate. The !! fails at
     * once if the layout lacks the id.
     */
    private val recyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView)!! }
    private val closeView: View by lazy { findViewById<View>(R.id.iv_close)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music)
        // Each entry pairs an icon, a display name and the package name that onCardChanged
        // launches or looks up in the store.
        val list: MutableList<Any> = arrayListOf(
            CardSettingsState(R.drawable.icon_music_spotify, "Spotify", "com.spotify.music"),
            CardSettingsState(R.drawable.icon_music_musicplayer, "Music Player", "musicplayer.musicapps.music.mp3player"),
            CardSettingsState(R.drawable.icon_music_pandora, "Pandora", "com.pandora.android"),
            CardSettingsState(R.drawable.icon_music_gmusic, "Google Play Music", "com.google.android.music")
        )
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = MusicAdapter(list, this)
        closeView.setOnClickListener { handleClick() }
    }

    fun handleClick() {
        finish()
    }

    override fun onCardChanged(state: CardSettingsState) {
        // Null when the package is not installed or has no launchable activity; that case goes to
        // the store page instead.
        val launch = packageManager.getLaunchIntentForPackage(state.packageName)
        try {
            if (launch != null) {
                startActivity(launch)
            } else {
                // NEW_TASK opens the store page in its own task. If nothing handles the market:
                // scheme, the catch below only prints the error, so the tap shows nothing.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + state.packageName))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    companion object {
        // the views this screen looks up lazily
        @JvmField
        val properties: Array<KProperty<Any>> = arrayOf(MusicActivity::recyclerView, MusicActivity::closeView)
    }
}
