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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity
import lib.base.app.router.exercise.ExerciseRouter
import java.time.Duration

/** The workout voice with no TTS engine installed, the voice switch of the sound dialog, and the music track chosen. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class VoiceCoachTest {
    private val app get() = RuntimeEnvironment.getApplication()

    // a plan day's workout, as the instruction screen's Start opens it
    private fun startWorkout(): ExerciseActivity {
        // Plan 100001, day index 0.
        val intent = ExerciseRouter.get().getExerciseIntent(app, 100001L, 0)
        return Robolectric.buildActivity(ExerciseActivity::class.java, intent).setup().get()
    }

    /**
     * With NAME_ASCENDING, the a_, b_ and c_ prefixes fix the order in which these tests run.
     */
    @Test
    fun a_noTtsEngine_startingAWorkoutOpensTtsSetup() {
        startWorkout()
        // the ready page's first cue; the pages' ticks come from a real-time timer
        val started = mutableListOf<String?>()
        // Runs up to 100 rounds of 100 ms real sleep plus 100 ms looper time, about 10 s. It stops
        // once the TTS setup screen appears.
        for (i in 0 until 100) {
            if (TTSNotFoundActivity::class.java.name in started) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // nextStartedActivity hands out one intent per call, so each round drains the whole
            // queue.
            started += generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }
        }
        assertTrue(started.toString(), TTSNotFoundActivity::class.java.name in started)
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
        // The switch starts on. One click turns it off, and the speaker must then report mute.
        voice.performClick()
        assertFalse(voice.isChecked)
        assertTrue(SoundUtils.isSpeakerMute())

        val spoken = mutableListOf<String>()
        // A muted speaker must neither call back with the text nor open the TTS setup screen.
        TtsHelper.getInstance(app).speak(app, "Next: squats", true) { spoken.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(spoken.isEmpty())
        assertNull(shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == TTSNotFoundActivity::class.java.name })
    }

    @Test
    fun c_trackChosen_isTheOneTheWorkoutPlays() {
        // two tracks of the bundled music_config are downloaded already
        for (name in listOf("01.mp3", "02.mp3")) {
            // The parent folders don't exist in fresh test storage, so they are created first.
            val file = MusicFiles.getMusicFile(app, name).apply { parentFile!!.mkdirs() }
            file.writeBytes(ByteArray(16))
            // ShadowMediaPlayer plays from this MediaInfo, which is 60 000 ms long with no
            // preparation delay. The file's bytes are not played.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(60_000, 0))
        }
        // opened to turn the music on ("from" 1): the player it started is released when it closes
        val settings = Robolectric.buildActivity(MusicSettingActivity::class.java,
            Intent(app, MusicSettingActivity::class.java).putExtra("from", 1)).setup()
        val screen = settings.get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The list is measured and laid out by hand so its rows get view holders. Row 1 must
        // select 02.mp3.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("02.mp3", MusicPrefs.selectedMusic)
        // The settings player is checked as stopped after the screen closes, so any playing later
        // can only come from the workout.
        settings.pause().stop().destroy()
        assertFalse(MusicPlayer.instance().isPlaying())

        startWorkout()
        val player = MusicPlayer.instance()
        assertTrue(player.isPlaying())
        // The track playing is the playlist item at the playlist's current index.
        assertEquals("02.mp3", player.playlist.items!![player.playlist.index].id)
    }
}
