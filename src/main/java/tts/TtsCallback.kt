package tts

import android.speech.tts.TextToSpeech

/** Speaks [text] once the engine of [task] has started. */
class TtsCallback(val task: AppOpenAdManager, val text: String) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            task.onEngineReady()
            task.speak(text, true)
        } else {
            task.reset()
        }
    }
}
