package lib.common.core.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.List;

public final class TTSUtils {

    /** Whether any TTS engine is installed on the device. */
    public static boolean hasEngine(Context context) {
        TextToSpeech tts = new TextToSpeech(context, null);
        List<TextToSpeech.EngineInfo> engines = tts.getEngines();
        tts.shutdown();
        return engines != null && !engines.isEmpty();
    }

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
