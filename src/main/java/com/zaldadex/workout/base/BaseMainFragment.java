/*
 * Fragment base whose toolbar navigation button either reports to the host through
 * NavigationListener or acts as a back arrow. The listener is taken from the context at attach
 * time, only when that context implements the interface, and dropped at detach.
 */
package com.zaldadex.workout.base;

import android.content.Context;

import androidx.appcompat.ui.base.WorkoutSupportFragment;
import androidx.appcompat.widget.Toolbar;

import java.util.HashMap;

import me.yokeyword.fragmentation.ISupportFragment;

public abstract class BaseMainFragment extends WorkoutSupportFragment implements ISupportFragment {
    public BaseMainFragment.NavigationListener navigationListener;
    /*
     * toolbar with navigation
     */
    public final void initNavigation() {
        Toolbar tb = getToolbar();
        if (tb != null) {
            tb.setNavigationIcon(R.drawable.ic_toolbar_nav);
        }
        tb = getToolbar();
        if (tb != null) {
            tb.setNavigationOnClickListener(view -> {
                // Null when the host does not implement NavigationListener or after detach, and
                // the click then does nothing.
                if (navigationListener != null) {
                    navigationListener.onNavigationClick();
                }
            });
        }

    }

    /** Toolbar back arrow that leaves this screen. */
    public final void enableBack() {
        Toolbar tb = getToolbar();
        if (tb != null) {
            tb.setNavigationIcon(R.drawable.ic_toolbar_back);
            // Routes through the host activity's back handling rather than finishing it directly.
            tb.setNavigationOnClickListener(view -> mActivity.onBackPressed());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NavigationListener) {
            navigationListener = ((NavigationListener) context);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the fragment keeps no hold on the host it has left.
        navigationListener = null;
    }

    public final NavigationListener getNavigationListener() {
        return this.navigationListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        // Clears the map declared in this class, which hides any field of the same name in a
        // superclass.
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    public HashMap _$_findViewCache;

    public interface NavigationListener {
        void onNavigationClick();
    }
}
