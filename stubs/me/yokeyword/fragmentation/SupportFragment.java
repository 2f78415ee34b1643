// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served): only the members this app calls.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * An androidx Fragment that knows when it is visible to the user: {@link #onSupportVisible()} when it is resumed, not
 * hidden and its parent is visible, {@link #onSupportInvisible()} when one of those stops. Starting, replacing and the
 * tab-like show/hide of child fragments are done on the FragmentManager.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;
    private boolean mSupportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(!hidden && isParentVisible());
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        return !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (mSupportVisible == visible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) {
            return;
        }
        // the shown children follow their parent
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) {
                SupportFragment childFragment = (SupportFragment) child;
                if (!visible) {
                    childFragment.dispatchSupportVisible(false);
                } else if (childFragment.isResumed() && !childFragment.isHidden()) {
                    childFragment.dispatchSupportVisible(true);
                }
            }
        }
    }

    /** Called when the fragment becomes visible to the user. */
    @Override
    public void onSupportVisible() {
    }

    /** Called when the fragment stops being visible to the user. */
    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    /**
     * Back press, given to the visible fragments (innermost first) before the activity.
     *
     * @return true if consumed; by default false, so the activity pops the back stack
     */
    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Result of a fragment this one started for a result; the app starts none that way, so nothing to do here. */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /**
     * Starts a fragment on top of this one in the same container: adds it, hides this one, and puts the step on
     * the back stack, so that popping it shows this fragment again.
     *
     * @param launchMode 0 (standard: always a new instance on top), the only mode the app uses
     */
    public void start(ISupportFragment toFragment, int launchMode) {
        Fragment fragment = (Fragment) toFragment;
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        setHostAnimations(ft);
        ft.add(getId(), fragment, tag);
        ft.hide(this);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    /** Replaces this fragment by another in the same container, optionally as a step of the back stack. */
    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        Fragment fragment = (Fragment) toFragment;
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        setHostAnimations(ft);
        ft.replace(getId(), fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    private void setHostAnimations(FragmentTransaction ft) {
        if (_mActivity instanceof ISupportActivity) {
            FragmentAnimator animator = ((ISupportActivity) _mActivity).getFragmentAnimator();
            if (animator != null) {
                ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
            }
        }
    }

    /**
     * Adds several child fragments into one container (e.g. the pages of a bottom bar), showing only the one at
     * showPosition; switch between them with {@link #showHideFragment}.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows one child fragment and hides another (no lifecycle change, only onSupportVisible/onSupportInvisible). */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.show((Fragment) showFragment);
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide((Fragment) hideFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /** The child fragment of that class, or null. */
    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment.getClass() == fragmentClass) {
                return (T) fragment;
            }
        }
        return null;
    }
}
