/*
 * Each static method passes its arguments unchanged to the method of the same name in
 * helper.ExploreTracker.
 */
package util;

/** Same as {@link helper.ExploreTracker}. */
public final class ExploreTracker {

    public static void trackModuleShow(int moduleId) {
        helper.ExploreTracker.trackModuleShow(moduleId);
    }

    public static void trackItemShow(int moduleId, int position) {
        helper.ExploreTracker.trackItemShow(moduleId, position);
    }
}
