package lib.workout.process.voice

import android.content.Context
import lib.tts.config.callback.SpeakCallback
import modules.speech.engine.utils.SoundUtils
import modules.workout.process.settings.SoundSettings
import tts.TtsSpeaker

/** The workout voice: counts, cues and coach tips, spoken through the text-to-speech engine. */
object SpeakerHolder {

    @JvmField
    val speaker = Speaker()

    class Speaker {

        /**
         * Whether [text] is spoken now: the voice and all sounds are not muted, and for a coach tip
         * ([isCoachTip]) the coach tips are on.
         */
        fun isSpeakable(context: Context, text: String, isCoachTip: Boolean): Boolean {
            // Empty text is never spoken; all-sound mute and voice mute each block every kind of
            // text.
            if (text.isEmpty() || SoundUtils.isAllSoundMute() || SoundUtils.isSpeakerMute()) {
                return false
            }
            // Text that is not a coach tip skips the coach tips switch, while coach tips need the
            // voice and that switch both on.
            return !isCoachTip || SoundSettings.coachTipsEnabledDelegate.getValue(SoundSettings.INSTANCE, SoundSettings.delegatedProperties[0])
        }

        /**
         * Speaks [text] ([flush]: drop what is still queued); [callback] is told when it has been spoken,
         * or at once when the voice is off.
         */
        fun speak(context: Context, text: String, flush: Boolean, callback: SpeakCallback?, isCoachTip: Boolean) {
            if (!isSpeakable(context, text, isCoachTip)) {
                // The callback still fires when nothing is spoken, so code waiting on it goes on.
                callback?.onSpeakDone(text)
                return
            }
            // The callback runs when the engine reports the text done, and it gets the original
            // text.
            TtsSpeaker.getInstance(context).speak(text, flush) {
                callback?.onSpeakDone(text)
            }
        }

        // Same as speak.
        fun speakText(context: Context, text: String, flush: Boolean, callback: SpeakCallback?, isCoachTip: Boolean) {
            speak(context, text, flush, callback, isCoachTip)
        }
    }
}
