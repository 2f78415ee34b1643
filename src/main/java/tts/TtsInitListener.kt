/*
 * Runs when a polling TextToSpeech instance finishes init. It applies the saved voice language,
 * checks whether the current voice has its data installed, reports the result, and shuts the
 * instance down.
 */
package tts

import android.speech.tts.TextToSpeech
import jq.l_2
import localeutil.LocaleUtils
import app.ads.TtsSettings

class TtsInitListener(val owner: TtsEngineChecker) : TextToSpeech.OnInitListener {
    override fun onInit(status: Int) {
        val voiceLanguage = TtsSettings.languageInstance.getVoiceLanguage()
        val locale = LocaleUtils.toLocale(voiceLanguage)
        val languageAvailable = owner.tts?.isLanguageAvailable(locale)

        languageAvailable?.let {
            owner.tts?.setLanguage(locale)
        }

        val voice = owner.tts?.voice
        // The data counts as installed when a voice exists and none of its features passes the
        // l_2.l check with "notInstalled"; a null tts or voice counts as not installed.
        val installed = if (owner.tts != null && voice != null) {
            val hasNotInstalled = voice?.features?.any {
                it != null && l_2.l(it, "notInstalled")
            } == true
            !hasNotInstalled
        } else false

        owner.callback?.onDataChecked(installed)

        if (installed) {
            // Clearing the handler's queue stops the 5-second polling; without it, TtsCheckHandler
            // would keep creating new instances.
            owner.handler.removeCallbacksAndMessages(null)
            owner.state = TtsCheckState.CHECK_COMPLETE
            owner.callback?.onStateChanged(owner.state)
        }

        // Each instance is shut down after one init whatever the result, and the next poll creates
        // a fresh one.
        owner.tts?.shutdown()
        owner.tts = null
    }
}
