package tts;

import android.util.Log;

/** Verbose log messages of the TTS guide screens: {@code LogUtil.getUtilsService().v(tag, msg)}. */
public final class LogUtil {
    private static final UtilsService service = new UtilsService();

    public static UtilsService getUtilsService() {
        return service;
    }

    public static final class UtilsService {
        public void v(String tag, String message) {
            Log.v(tag, message);
        }
    }
}
