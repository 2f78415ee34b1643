/*
 * Helpers for fragments and activities. One is a property delegate that looks up a fragment's view
 * through a ViewFinder on each read. The others set the colour of the status bar icons through the
 * compat insets controller.
 */
package lib.framework.utils;

import android.app.Activity;
import android.view.View;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import lib.framework.core.view.binding.ViewFinder;

public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Delegate for a required view of a fragment, looked up in the fragment's current view.
     */
    public static ReadOnlyProperty<Fragment, View> bindView(final int id, final ViewFinder finder) {
        return new ReadOnlyProperty<Fragment, View>() {
            @Override
            public View getValue(Fragment thisRef, KProperty<?> property) {
                // The lookup runs on every read, so the delegate follows a recreated view. A read
                // with no fragment view, such as before onCreateView, finds nothing and throws.
                View view = finder.find(thisRef, id);
                if (view == null) {
                    throw new IllegalStateException("View ID " + id + " for '" + property.getName() + "' not found.");
                }
                return view;
            }
        };
    }

    /** Status bar for a light page: dark icons. */
    public static void setLightStatusBar(Activity activity) {
        setStatusBarIcons(activity, true);
    }

    /** Status bar for a dark page: light icons. */
    public static void setDarkStatusBar(Activity activity) {
        setStatusBarIcons(activity, false);
    }

    private static void setStatusBarIcons(Activity activity, boolean lightBackground) {
        if (activity == null) {
            return;
        }
        // true asks for dark icons on a light page and false for light icons. A null activity has
        // already returned above, and a null controller leaves the icons as they are.
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        if (controller != null) {
            controller.setAppearanceLightStatusBars(lightBackground);
        }
    }
}
