package tts

import android.content.Context
import lib.tts.config.callback.SpeakCallback
import lib.workout.process.voice.SpeakerHolder

/** The workout voice, as the exercise page reaches it: the same speaker as [SpeakerHolder]. */
object TtsHolder {

    @JvmField
    val speaker = Speaker()

    class Speaker {

        /** Whether [text] is spoken now (voice and sounds not muted; coach tips on for a tip). */
        fun isReady(context: Context, text: String, isCoachTip: Boolean): Boolean =
            SpeakerHolder.speaker.isSpeakable(context, text, isCoachTip)

        /** Speaks a rep count at once, dropping what is still queued. */
        fun speakCount(context: Context, text: String) {
            SpeakerHolder.speaker.speakText(context, text, true, null, false)
        }

        fun speak(context: Context, text: String, flush: Boolean, callback: SpeakCallback?, isCoachTip: Boolean) {
            SpeakerHolder.speaker.speak(context, text, flush, callback, isCoachTip)
        }
    }
}
