package tts

import android.speech.tts.TextToSpeech

/** Speaks [text] once the engine of [task] has started; [onDone] runs once it has been spoken (or failed). */
class TtsCallback(val task: TtsSpeaker, val text: String, val onDone: (() -> Unit)? = null) :
    TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // Must come first: until onEngineReady sets isReady, speak only queues the sentence.
            task.onEngineReady()
            task.speak(text, true, onDone)
        } else {
            // Drops the failed engine; onDone still runs.
            task.reset()
            onDone?.invoke()
        }
    }
}
