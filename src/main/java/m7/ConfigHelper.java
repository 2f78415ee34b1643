package m7;

/**
 * Remote-config values. The remote-config server can't be reached from this build (no Firebase Remote Config), so
 * every key takes its error path: the default its caller passes (for "music_config", the bundled list).
 */
public final class ConfigHelper {
    private static final ConfigHelper instance = new ConfigHelper();

    public static ConfigHelper getInstance() {
        return instance;
    }

    public String getValue(String key, String defaultValue) {
        return defaultValue;
    }
}
