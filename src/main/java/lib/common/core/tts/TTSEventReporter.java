package lib.common.core.tts;

/** Reports TTS setup events to whoever the app registers (analytics). */
public final class TTSEventReporter {
    public EventListener eventListener;

    public static final class Holder {
        public static final TTSEventReporter INSTANCE = new TTSEventReporter();
    }

    public interface EventListener {
        void onEvent(String event, String value);
    }
}
