package ttslib;

/** Holds the reporter the app registers for TTS user properties (analytics). */
public final class SdkInitializer {
    public Reporter reporter;

    public static final class Holder {
        public static final SdkInitializer INSTANCE = new SdkInitializer();
    }

    public interface Reporter {
        void updateUserProperty(String key, String value);
    }
}
