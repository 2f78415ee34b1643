package lib.framework.core.view.binding;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Finds a view by id inside a fragment's view.
 */
public final class ViewFinder {
    public static final ViewFinder INSTANCE = new ViewFinder();

    private ViewFinder() {
    }

    public View find(Fragment fragment, int id) {
        View view = fragment.getView();
        return view == null ? null : view.findViewById(id);
    }
}
