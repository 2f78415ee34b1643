/*
 * Polls for TTS voice data on the given looper. Each message builds a new TextToSpeech with the
 * saved engine name and a TtsInitListener, stores it on the owner, and schedules the next message
 * 5 seconds later.
 */
package tts

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.speech.tts.TextToSpeech
import app.ads.TtsSettings

class TtsCheckHandler(val owner: TtsEngineChecker, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        try {
            val listener = TtsInitListener(owner)
            val engineName = TtsSettings.languageInstance.getEngineName()
            owner.tts = TextToSpeech(owner.context, listener, engineName)
            // Polling continues until TtsInitListener finds the data installed and removes this
            // handler's pending messages.
            this.sendEmptyMessageDelayed(0, 5000L)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
