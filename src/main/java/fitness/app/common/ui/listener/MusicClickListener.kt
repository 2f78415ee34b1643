package fitness.app.common.ui.listener

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.zaldadex.music_lib.player.MusicPlayer
import com.zaldadex.music_lib.ui.MusicSettingActivity
import lib.fitness.framework.anim.MusicAnimation

/**
 * The music button of the ready page: opens the background music settings over the workout; while the page is
 * there it is told when the music starts or stops, to turn its button.
 */
class MusicClickListener<T>(private val fragment: T) : View.OnClickListener, MusicPlayer.Listener
        where T : Fragment, T : MusicAnimation {

    override fun onClick(v: View?) {
        val activity = fragment.activity ?: return
        val player = MusicPlayer.instance()
        if (!player.listeners.contains(this)) {
            player.listeners.add(this)
        }
        val intent = Intent(activity, MusicSettingActivity::class.java)
        intent.putExtra("from", 0)
        activity.startActivity(intent)
        activity.overridePendingTransition(0, 0)
    }

    override fun onPlayStateChanged(playing: Boolean) {
        if (!fragment.isAdded) {
            MusicPlayer.instance().listeners.remove(this)
            return
        }
        if (playing) fragment.startMusicAnim() else fragment.stopMusicAnim()
    }
}
