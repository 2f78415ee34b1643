package app.style;

/**
 * Layout values shared by all explore modules.
 */
public final class ExploreConfig {

    private static ExploreConfig instance;

    /** Left and right margin of a module on the page, in dp. */
    public int margin = 16;

    /** The same margin under the names the modules read it by. */
    public int sideMargin = margin, marginLeft = margin, leftMargin = margin, pageWidth = margin;

    private ExploreConfig() {
    }

    public static synchronized ExploreConfig getInstance() {
        if (instance == null) {
            instance = new ExploreConfig();
        }
        return instance;
    }

    public static ExploreConfig instance() {
        return getInstance();
    }
}
