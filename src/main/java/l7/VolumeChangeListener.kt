package l7

import android.widget.SeekBar
import com.zaldadex.music_lib.player.MusicPlayer
import m7.MusicPrefs

/** Music volume seek bar (0..100): applies the volume to the player and saves it. */
class VolumeChangeListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        val volume = progress / 100f
        MusicPlayer.instance().mediaPlayer()?.setVolume(volume, volume)
        if (fromUser) {
            MusicPrefs.saveVolume(volume)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
