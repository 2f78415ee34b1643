package calvavan.legsworkout.buttandleg

import android.content.Intent
import android.os.Looper
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.music_lib.player.MusicPlayer
import com.zaldadex.music_lib.ui.MusicSettingActivity
import m7.MusicFiles
import m7.MusicPrefs
import app.measure.AppConfig
import calvavan.legsworkout.buttandleg.ui.MainActivity
import com.cylalor.workoutprocesslib.view.DialogSound
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity
import modules.speech.engine.utils.SoundUtils
import modules.speech.engine.utils.TtsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Issue 16: the workout voice with no TTS engine installed, the voice switch of the sound dialog, and the music track chosen. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class VoiceCoachTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun a_noTtsEngine_firstSpokenCueOpensTtsSetup() {
        val spoken = mutableListOf<String>()
        TtsHelper.getInstance(app).speak(app, "Ready to go", true) { spoken.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(TTSNotFoundActivity::class.java.name, next.component!!.className)
        assertEquals(listOf("Ready to go"), spoken)
    }

    @Test
    fun b_voiceSwitchedOffInSoundDialog_stopsSpokenCues() {
        AppConfig.isNewUserGuideDone = true
        val host = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = DialogSound(host)
        dialog.show()
        val voice = dialog.dialog.findViewById<SwitchCompat>(R.id.switch_voice)!!
        assertTrue(voice.isChecked)
        voice.performClick()
        assertFalse(voice.isChecked)
        assertTrue(SoundUtils.isSpeakerMute())

        val spoken = mutableListOf<String>()
        TtsHelper.getInstance(app).speak(app, "Next: squats", true) { spoken.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(spoken.isEmpty())
        assertNull(shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TTSNotFoundActivity::class.java.name })
    }

    @Test
    fun c_tappingDownloadedTrack_savesItAndPlaysIt() {
        // two tracks of the bundled music_config are downloaded already
        for (name in listOf("01.mp3", "02.mp3")) {
            MusicFiles.getMusicFile(app, name).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(16))
        }
        val screen = Robolectric.buildActivity(MusicSettingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("02.mp3", MusicPrefs.selectedMusic)
        val playlist = MusicPlayer.instance().playlist
        assertEquals("02.mp3", playlist.items!![playlist.index].id)
    }
}
