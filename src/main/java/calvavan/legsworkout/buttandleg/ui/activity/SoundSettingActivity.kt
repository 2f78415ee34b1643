package calvavan.legsworkout.buttandleg.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import base.lib.helper.WorkoutHelper
import calvavan.legsworkout.buttandleg.R
import modules.speech.engine.utils.SoundPrefs
import modules.speech.engine.utils.SoundUtils
import modules.workout.process.settings.SoundSettings
import tts.TtsSpeaker

/**
 * Sound options of the workout, opened from the ready page: mute all sounds, the voice guide and the coach tips.
 * The switches are saved in the sound preferences the workout voice reads. Muting all sounds turns the voice and
 * the coach tips off and remembers them, so they come back when it is turned off again; the coach tips row is
 * hidden when the workout's coach tips could not be loaded.
 */
class SoundSettingActivity : AppCompatActivity(), CompoundButton.OnCheckedChangeListener {

    private lateinit var muteSwitch: SwitchCompat
    private lateinit var voiceSwitch: SwitchCompat
    private lateinit var coachTipsSwitch: SwitchCompat

    // false while one switch sets another, so "mute" does not save and restore the others again
    private var followMute = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sound_setting)
        // !! fails at once if the layout lacks one of these views.
        muteSwitch = findViewById<SwitchCompat>(R.id.switch_mute)!!
        voiceSwitch = findViewById<SwitchCompat>(R.id.switch_voice_guide)!!
        coachTipsSwitch = findViewById<SwitchCompat>(R.id.switch_coach_tip)!!
        findViewById<View>(R.id.iv_back)!!.setOnClickListener { finish() }

        // With no cached items the coach tips row is hidden, but its switch is still set up.
        if (WorkoutHelper.getInstance().getCachedItems(this).isEmpty()) {
            findViewById<View>(R.id.ly_coach_tips)!!.visibility = View.GONE
        }

        muteSwitch.isChecked = SoundUtils.isAllSoundMute()
        voiceSwitch.isChecked = !SoundUtils.isSpeakerMute()
        coachTipsSwitch.isChecked = coachTipsEnabled()

        // Listeners are attached after the initial states, so loading does not write preferences
        // or trigger other switches.
        muteSwitch.setOnCheckedChangeListener(this)
        voiceSwitch.setOnCheckedChangeListener(this)
        coachTipsSwitch.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val prefs = SoundPrefs.INSTANCE
        when (buttonView.id) {
            R.id.switch_mute -> {
                // Mute is stored first on every path, including when unmute() clears it.
                prefs.putBoolean(prefs.preferences, "all_sound_mute", isChecked)
                // False only inside unmute(): clearing mute there leaves the other switches and
                // saved states alone.
                if (followMute) {
                    if (isChecked) {
                        // The states are saved before the switches go off; the other order would
                        // save false.
                        SoundSettings.savedVoiceEnabledDelegate.setValue(
                            SoundSettings.INSTANCE, SoundSettings.delegatedProperties[1], voiceSwitch.isChecked
                        )
                        SoundSettings.savedCoachTipsEnabledDelegate.setValue(
                            SoundSettings.INSTANCE, SoundSettings.delegatedProperties[2], coachTipsSwitch.isChecked
                        )
                        // These setters fire the voice and tips branches with false, which store
                        // "speaker_mute" true and tips off without calling unmute().
                        voiceSwitch.isChecked = false
                        coachTipsSwitch.isChecked = false
                    } else {
                        voiceSwitch.isChecked = SoundSettings.savedVoiceEnabledDelegate.getValue(
                            SoundSettings.INSTANCE, SoundSettings.delegatedProperties[1]
                        )
                        coachTipsSwitch.isChecked = SoundSettings.savedCoachTipsEnabledDelegate.getValue(
                            SoundSettings.INSTANCE, SoundSettings.delegatedProperties[2]
                        )
                    }
                }
                if (isChecked) {
                    // Any speech in progress stops when all sound is muted.
                    TtsSpeaker.stopAll(this)
                }
            }
            R.id.switch_voice_guide -> {
                if (isChecked) {
                    // Turning voice on clears mute without restoring the saved states.
                    unmute()
                } else {
                    // the voice stops at once
                    TtsSpeaker.stopAll(this)
                }
                // Stored inverted: true means the voice guide is off.
                prefs.putBoolean(prefs.preferences, "speaker_mute", !isChecked)
            }
            R.id.switch_coach_tip -> {
                if (isChecked) {
                    unmute()
                }
                SoundSettings.coachTipsEnabledDelegate.setValue(
                    SoundSettings.INSTANCE, SoundSettings.delegatedProperties[0], isChecked
                )
            }
        }
    }

    private fun unmute() {
        // Raised again right after, so a later tap on mute saves and restores as usual.
        followMute = false
        muteSwitch.isChecked = false
        followMute = true
    }

    private fun coachTipsEnabled(): Boolean =
        SoundSettings.coachTipsEnabledDelegate.getValue(SoundSettings.INSTANCE, SoundSettings.delegatedProperties[0])
}
