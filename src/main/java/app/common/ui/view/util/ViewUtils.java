package app.common.ui.view.util;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import common.core.utils.ViewUtilsKt;
import kotlin.jvm.functions.Function2;
import kotlin.properties.ReadOnlyProperty;

public final class ViewUtils {
    /** Finds a view by id in the view of a fragment (null before the view exists). */
    private static final Function2<Object, Integer, View> FRAGMENT_VIEW_FINDER = (thisRef, id) -> {
        View view = ((Fragment) thisRef).getView();
        return view != null ? view.findViewById(id) : null;
    };

    private ViewUtils() {
    }

    public static Function2<Object, Integer, View> getViewFinder() {
        return FRAGMENT_VIEW_FINDER;
    }

    /** A property whose value is the view with that id found through finder, or null if there is none. */
    public static <V extends View> ReadOnlyProperty<Object, V> bindOptionalView(int id, Function2<Object, Integer, View> finder) {
        //noinspection unchecked
        return (thisRef, property) -> (V) finder.invoke(thisRef, id);
    }

    /** Fits the toolbar below the translucent status bar. */
    public static void setupToolbar(Toolbar toolbar) {
        ViewUtilsKt.adjustToolbarForStatusBar(toolbar);
    }
}
