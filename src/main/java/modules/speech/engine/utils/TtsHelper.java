package modules.speech.engine.utils;

import android.content.Context;

import tts.TtsSpeaker;

/**
 * Speaks the workout voice through the app's text-to-speech player, unless the user muted the
 * voice or all sounds.
 */
public final class TtsHelper {
    private static TtsHelper instance;

    public interface SpeakCallback {
        void onSpoken(String text);
    }

    private final Context context;

    private TtsHelper(Context context) {
        // Keeps the application context, so the single shared instance holds no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context creates the instance; later contexts are ignored.
     */
    public static synchronized TtsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TtsHelper(context);
        }
        return instance;
    }

    /**
     * @param flush drop what is still queued and speak this now
     */
    public void speak(Context context, String text, boolean flush, SpeakCallback callback) {
        // Null text or a muted voice returns without calling the callback.
        if (text == null || SoundUtils.isAllSoundMute() || SoundUtils.isSpeakerMute()) {
            return;
        }
        TtsSpeaker.Companion.getInstance(this.context).speak(text, flush);
        // onSpoken fires right after the text is handed to the player, not when the speech ends.
        if (callback != null) {
            callback.onSpoken(text);
        }
    }

    public void stop() {
        TtsSpeaker.Companion.getInstance(context).stopPlayer();
    }
}
