/*
 * Runs when a TextToSpeech engine created for QuadaFenHelper finishes starting. It switches the
 * engine to the saved voice language if the engine can use it, then checks whether the current
 * voice's data is installed and reports the result to the helper's listener. If the data is
 * installed, it clears all pending work on the helper's handler and moves the helper to
 * CHECK_COMPLETE. Every call ends by shutting the engine down and clearing it from the helper, so
 * each later check needs a new engine.
 */
package lib.common.core.tts.guide;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import com.zj.lib.tts.utils.QuadaFenHelper;

import java.util.Locale;
import java.util.Set;

import lib.common.core.tts.TTSSettings;
import localeutil.LocaleUtils;

/**
 * 引擎初始化完成后检查语音数据是否已安装
 */
public final class EngineInitListener implements TextToSpeech.OnInitListener {
    private final QuadaFenHelper helper;

    public EngineInitListener(QuadaFenHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onInit(int status) {
        TextToSpeech tts = helper.ttsEngine;
        Locale locale = LocaleUtils.toLocale(TTSSettings.INSTANCE.getVoiceLanguage());
        // LANG_AVAILABLE and the higher country and variant results all mean the locale can be
        // set.
        if (tts != null && tts.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE) {
            tts.setLanguage(locale);
        }

        boolean installed = false;
        Voice voice = tts != null ? tts.getVoice() : null;
        if (voice != null) {
            installed = true;
            Set<String> features = voice.getFeatures();
            // A voice that lists the not-installed feature counts as missing data, even though a
            // voice exists.
            if (features != null && features.contains(TextToSpeech.Engine.KEY_FEATURE_NOT_INSTALLED)) {
                installed = false;
            }
        }

        if (helper.listener != null) {
            helper.listener.onDataChecked(installed);
        }
        if (installed) {
            helper.handler.removeCallbacksAndMessages(null);
            helper.state = GuideState.CHECK_COMPLETE;
            if (helper.listener != null) {
                helper.listener.onStateChanged(helper.state);
            }
        }

        if (tts != null) {
            tts.shutdown();
        }
        helper.ttsEngine = null;
    }
}
