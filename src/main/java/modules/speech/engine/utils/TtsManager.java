package modules.speech.engine.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import lib.common.core.tts.TTSUtils;

/**
 * Tells whether a text-to-speech engine is there to speak the workout voice.
 */
public final class TtsManager {
    private static TtsManager instance;

    public static synchronized TtsManager getInstance() {
        if (instance == null) {
            instance = new TtsManager();
        }
        return instance;
    }

    public boolean isReady(Context context) {
        return TTSUtils.hasEngine(context);
    }
}
