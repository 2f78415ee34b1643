package helper;

/**
 * State of the explore page for the current app run.
 */
public final class ExploreSession {

    private static ExploreSession instance;

    private ExploreSession() {
    }

    public static synchronized ExploreSession getInstance() {
        if (instance == null) {
            instance = new ExploreSession();
        }
        return instance;
    }
}
