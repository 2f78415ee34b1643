/*
 * Drives the check for a text-to-speech engine and its voice data for TTSNotFoundActivity,
 * reporting progress through the optional callback. checkTtsEngine handles the engine step and, on
 * success, moves state to CHECK_DATA. TtsCheckHandler then polls with new TextToSpeech instances,
 * and their TtsInitListener moves state to CHECK_COMPLETE. PackageAddedReceiver calls
 * checkTtsEngine again when the Google engine is installed.
 */
package tts

import android.os.Looper
import android.speech.tts.TextToSpeech
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity
import app.ads.TtsSettings
import lib.common.core.tts.TTSUtils
import ttslib.SdkInitializer

class TtsEngineChecker(
    val context: TTSNotFoundActivity,
    val callback: TtsCheckCallback?
) {
    /**
     * checkTtsEngine does work only in this first state, so repeat calls after a successful engine
     * step do nothing.
     */
    var state = TtsCheckState.CHECK_ENGINE_EXIST
    /**
     * TtsCheckHandler sets this and TtsInitListener clears it after each init.
     */
    var tts: TextToSpeech? = null
    val handler = TtsCheckHandler(this, Looper.getMainLooper())
    val receiver = PackageAddedReceiver(this)

    interface TtsCheckCallback {
        fun onEngineChecked(exists: Boolean)
        fun onDataChecked(hasData: Boolean)
        fun onStateChanged(state: TtsCheckState)
    }

    fun checkTtsEngine() {
        if (state == TtsCheckState.CHECK_ENGINE_EXIST) {
            // A throwaway instance is used only to list the installed engines and is shut down at
            // once.
            val tempTts = TextToSpeech(context, null)
            val engines = tempTts.engines
            val hasEngine = engines?.isNotEmpty() == true
            tempTts.shutdown()

            callback?.onEngineChecked(hasEngine)

            // With no engine found, state stays at CHECK_ENGINE_EXIST, so a later call, for
            // example from PackageAddedReceiver, can try again.
            if (hasEngine) {
                val defaultEngine = "com.google.android.tts"
                val engine = TextToSpeech(context, null)
                val engines = engine.engines
                engine.shutdown()
                val defaultTts = TTSUtils.findEngine(defaultEngine, engines)
                // The flag is saved whenever any engine exists, even if the Google engine is not
                // among them; the saved name and label are overwritten only when it is found.
                TtsSettings.languageInstance.saveBoolean(
                    TtsSettings.languageInstance.getPrefs(), "has_checked_default_engine", true
                )
                if (defaultTts != null) {
                    val name = defaultTts.name
                    val label = defaultTts.label
                    SdkInitializer.Holder.INSTANCE.reporter?.updateUserProperty("TTS设置默认引擎", name)
                    TtsSettings.languageInstance.setEngineLabel(label)
                    TtsSettings.languageInstance.setEngineName(name)
                }
                state = TtsCheckState.CHECK_DATA
                callback?.onStateChanged(state)
            }
        }
    }
}
