package registry;

/**
 * The app's registry of ad placements, one per process.
 */
public final class AdRegistry {

    private static AdRegistry instance;

    private AdRegistry() {
    }

    public static synchronized AdRegistry getInstance() {
        if (instance == null) {
            instance = new AdRegistry();
        }
        return instance;
    }
}
