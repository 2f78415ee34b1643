package lib.tts.config.callback

/** Told when a sentence of the workout voice has been spoken. */
interface SpeakCallback {
    fun onSpeakDone(text: String)
}
