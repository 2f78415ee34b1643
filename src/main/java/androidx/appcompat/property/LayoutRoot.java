package androidx.appcompat.property;

import android.view.View;

/** The top view of the layout a view belongs to: its farthest parent below the activity's content frame. */
public final class LayoutRoot {
    private LayoutRoot() {
    }

    public static View of(View view) {
        View root = view;
        while (root.getParent() instanceof View && ((View) root.getParent()).getId() != android.R.id.content) {
            root = (View) root.getParent();
        }
        return root;
    }
}
