package helper;

/**
 * Analytics events of the explore page modules: a module shown, an item of a module shown,
 * a node or tip of a module. Written to the log by {@link analytics.Analytics}.
 */
public final class ExploreTracker {

    public static void trackModuleShow(int moduleId) {
        analytics.Analytics.logEvent(null, "explore_module_show", String.valueOf(moduleId));
    }

    public static void trackItemShow(int moduleId, int position) {
        analytics.Analytics.logEvent(null, "explore_item_show", moduleId + "->" + position);
    }

    public static void trackNodeClick(int moduleId, int index) {
        analytics.Analytics.logEvent(null, "explore_node_click", moduleId + "->" + index);
    }

    public static void trackTipShow(int moduleId, long tipId) {
        analytics.Analytics.logEvent(null, "explore_tip_show", moduleId + "->" + tipId);
    }

    public static void logModule(int moduleId) {
        trackModuleShow(moduleId);
    }

    public static void onModuleShow(int moduleId) {
        trackModuleShow(moduleId);
    }

    public static void sendModuleShow(int moduleId) {
        trackModuleShow(moduleId);
    }

    public static void logModuleItem(int moduleId, int position) {
        trackItemShow(moduleId, position);
    }

    public static void onItemShow(int moduleId, int position) {
        trackItemShow(moduleId, position);
    }

    public static void sendItemShow(int moduleId, int position) {
        trackItemShow(moduleId, position);
    }
}
