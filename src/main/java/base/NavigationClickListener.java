/*
 * Click handler that sends the fragment's activity a back press. It does nothing when the fragment
 * has no activity, such as after it is detached.
 */
package base;

import android.view.View;

import androidx.fragment.app.Fragment;

/** Toolbar back arrow of a page: goes back. */
public final class NavigationClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public NavigationClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
