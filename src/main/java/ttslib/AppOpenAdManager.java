package ttslib;

import android.speech.tts.TextToSpeech;

import java.util.List;

/** Engine look-up for the TTS setup check. */
public final class AppOpenAdManager {

    /** The installed engine with this package name, or null. */
    public static TextToSpeech.EngineInfo findEngine(String name, List<TextToSpeech.EngineInfo> engines) {
        if (engines == null) {
            return null;
        }
        for (TextToSpeech.EngineInfo info : engines) {
            if (info != null && name.equals(info.name)) {
                return info;
            }
        }
        return null;
    }
}
