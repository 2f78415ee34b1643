package tts

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity
import lib.common.core.tts.TTSSettings
import lib.common.core.tts.TTSUtils
import localeutil.LocaleUtils

/**
 * Speaks the try-out sentence of the TTS setup guide, and the workout voice, with the chosen engine.
 */
class TtsSpeaker private constructor(context: Context) {
    val appContext: Context = context.applicationContext
    var tts: TextToSpeech? = null
    var isReady = false

    // true while a sentence is being spoken
    @Volatile
    var isShowing = false

    // utterance id -> told when that sentence has been spoken
    private val doneCallbacks = HashMap<String, () -> Unit>()
    private var utteranceCount = 0
    /**
     * onDone callbacks and queued sentences run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // sentences asked for while the engine is still starting
    private val pendingSpeech = ArrayList<() -> Unit>()

    // waits for the engine to start, then speaks its text
    var callback: TtsCallback? = null
        set(value) {
            // Every non-null value starts a new engine with the chosen engine name. tts is set at
            // once, but isReady stays false until onInit.
            field = value
            if (value != null) {
                tts = TextToSpeech(appContext, value, TTSSettings.getEngineName())
            }
        }

    /**
     * Speaks the first parameter off the main thread. With no ready engine, it starts one, and
     * that sentence has no onDone.
     */
    inner class TtsTask(private val flush: Boolean) : AsyncTask<String, Void, Unit>() {
        override fun doInBackground(vararg params: String) {
            val text = params.firstOrNull() ?: return
            if (tts != null && isReady) {
                speak(text, flush)
            } else {
                callback = TtsCallback(this@TtsSpeaker, text)
            }
        }
    }

    fun onEngineReady() {
        // isReady is set and the queue drained under the same lock as speak's check, so no
        // sentence is queued after the drain and left unspoken.
        val queued = synchronized(pendingSpeech) {
            isReady = true
            pendingSpeech.toList().also { pendingSpeech.clear() }
        }
        val locale = LocaleUtils.toLocale(TTSSettings.getVoiceLanguage())
        tts?.let {
            // The language is set only if the engine has it (LANG_AVAILABLE or better); otherwise
            // the engine keeps its own.
            if (it.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE) {
                it.language = locale
            }
            it.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                    isShowing = true
                }

                override fun onDone(utteranceId: String?) {
                    isShowing = false
                    spoken(utteranceId)
                }

                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) {
                    isShowing = false
                    spoken(utteranceId)
                }

                // A sentence dropped by QUEUE_FLUSH or stop() still releases its onDone.
                override fun onStop(utteranceId: String?, interrupted: Boolean) {
                    spoken(utteranceId)
                }
            })
        }
        // Replayed after the listener is set, in the order asked; each goes back through speak,
        // now with isReady true.
        queued.forEach { mainHandler.post(it) }
    }

    /**
     * Speaks [text]; [onDone] runs on the main thread once it has been spoken (or failed). With no engine
     * started yet, the engine is started and speaks [text] when ready; with no engine installed at all, the
     * TTS setup guide is opened (once per run of the app).
     */
    @JvmOverloads
    fun speak(text: String, flush: Boolean, onDone: (() -> Unit)? = null) {
        val engine = tts
        if (engine == null) {
            // If an engine is installed, one is started and speaks text on init. If none is,
            // onDone runs at once so callers don't wait.
            if (TTSUtils.hasEngine(appContext)) {
                callback = TtsCallback(this, text, onDone)
            } else {
                openTtsSetup()
                onDone?.invoke()
            }
            return
        }
        // Checked under the lock that onEngineReady drains under.
        synchronized(pendingSpeech) {
            if (!isReady) {
                pendingSpeech.add { speak(text, flush, onDone) }
                return
            }
        }
        isShowing = true
        val queueMode = if (flush) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
        // Ids run "tts_1", "tts_2", … and key doneCallbacks.
        val utteranceId = "tts_" + (++utteranceCount)
        // Registered before engine.speak, because progress callbacks can arrive on another thread
        // before speak returns.
        if (onDone != null) {
            synchronized(doneCallbacks) {
                doneCallbacks[utteranceId] = onDone
            }
        }
        // A sentence that wasn't queued gets no progress callback, so its onDone is released here.
        if (engine.speak(text, queueMode, null, utteranceId) != TextToSpeech.SUCCESS) {
            isShowing = false
            spoken(utteranceId)
        }
    }

    private fun spoken(utteranceId: String?) {
        // remove makes each onDone run at most once, even when both onDone and onStop arrive; an
        // unknown or null id does nothing.
        val onDone = synchronized(doneCallbacks) { doneCallbacks.remove(utteranceId) } ?: return
        mainHandler.post { onDone() }
    }

    private fun openTtsSetup() {
        // setupOpened lives in the companion, so this holds for the whole process.
        if (setupOpened) {
            return
        }
        setupOpened = true
        try {
            val intent = Intent(appContext, TTSNotFoundActivity::class.java)
            // Needed because the activity is started from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            appContext.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopPlayer() {
        synchronized(pendingSpeech) { pendingSpeech.clear() }
        // Unlike reset, this keeps the engine and isReady, so the next speak plays at once.
        tts?.stop()
        isShowing = false
    }

    fun reset() {
        synchronized(pendingSpeech) { pendingSpeech.clear() }
        // The next speak starts a new engine.
        tts?.shutdown()
        tts = null
        isReady = false
        isShowing = false
    }

    companion object {
        private var instance: TtsSpeaker? = null

        // the TTS setup guide has been opened for a missing engine in this run of the app
        private var setupOpened = false

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TtsSpeaker {
            // One instance per process; it keeps only the application context.
            return instance ?: TtsSpeaker(context).also { instance = it }
        }

        // Stops any sentence being spoken, e.g. when the guide moves on
        @JvmStatic
        fun stopAll(context: Context) {
            getInstance(context).stopPlayer()
        }
    }
}
