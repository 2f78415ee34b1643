package tts

import android.content.Context
import android.os.AsyncTask
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import lib.common.core.tts.TTSSettings
import localeutil.LocaleUtils

/**
 * Speaks the try-out sentence of the TTS setup guide with the chosen engine.
 */
class AppOpenAdManager private constructor(context: Context) {
    val appContext: Context = context.applicationContext
    var tts: TextToSpeech? = null
    var isReady = false

    // true while a sentence is being spoken
    @Volatile
    var isShowing = false

    // waits for the engine to start, then speaks its text
    var callback: TtsCallback? = null
        set(value) {
            field = value
            if (value != null) {
                tts = TextToSpeech(appContext, value, TTSSettings.getEngineName())
            }
        }

    inner class TtsTask(private val flush: Boolean) : AsyncTask<String, Void, Unit>() {
        override fun doInBackground(vararg params: String) {
            val text = params.firstOrNull() ?: return
            if (tts != null && isReady) {
                speak(text, flush)
            } else {
                callback = TtsCallback(this@AppOpenAdManager, text)
            }
        }
    }

    fun onEngineReady() {
        isReady = true
        val locale = LocaleUtils.toLocale(TTSSettings.getVoiceLanguage())
        tts?.let {
            if (it.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE) {
                it.language = locale
            }
            it.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                    isShowing = true
                }

                override fun onDone(utteranceId: String?) {
                    isShowing = false
                }

                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) {
                    isShowing = false
                }
            })
        }
    }

    fun speak(text: String, flush: Boolean) {
        val engine = tts ?: return
        isShowing = true
        val queueMode = if (flush) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
        if (engine.speak(text, queueMode, null, "try_tts") != TextToSpeech.SUCCESS) {
            isShowing = false
        }
    }

    fun stopPlayer() {
        tts?.stop()
        isShowing = false
    }

    fun reset() {
        tts?.shutdown()
        tts = null
        isReady = false
        isShowing = false
    }

    companion object {
        private var instance: AppOpenAdManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AppOpenAdManager {
            return instance ?: AppOpenAdManager(context).also { instance = it }
        }

        // Stops any sentence being spoken, e.g. when the guide moves on
        @JvmStatic
        fun stopAll(context: Context) {
            getInstance(context).stopPlayer()
        }
    }
}
