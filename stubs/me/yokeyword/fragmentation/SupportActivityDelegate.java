// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served): only the members this app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Does the work of an {@link ISupportActivity}, which must be a FragmentActivity: loads the root fragment, hands the
 * back presses to the fragment on top, and pops the back stack or finishes.
 */
public class SupportActivityDelegate {
    private final ISupportActivity mSupport;
    private final FragmentActivity mActivity;
    private FragmentAnimator mFragmentAnimator;

    public SupportActivityDelegate(ISupportActivity support) {
        this.mSupport = support;
        this.mActivity = (FragmentActivity) support;
    }

    public void onCreate(Bundle savedInstanceState) {
        mFragmentAnimator = mSupport.onCreateFragmentAnimator();
    }

    public void onPostCreate(Bundle savedInstanceState) {
        // nothing to set up once the views exist
    }

    public void onDestroy() {
        // the fragments go with the activity's FragmentManager; nothing held here to release
    }

    public FragmentAnimator getFragmentAnimator() {
        return mFragmentAnimator;
    }

    /** Default animator: transactions run without animations. */
    public FragmentAnimator onCreateFragmentAnimator() {
        // Unlike Fragmentation, whose default is a vertical slide animator, this default runs no
        // animations.
        return new FragmentAnimator();
    }

    /**
     * Transitions run without a touch guard here, so touches are never taken away from the activity.
     *
     * @return true if the event was consumed
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Always false in this stub, unlike Fragmentation, which consumes touches while a fragment
        // transition runs.
        return false;
    }

    /**
     * Adds the root fragment of the activity into the container.
     *
     * @param addToBackStack  put the root on the back stack (the back press then finishes when only it is left)
     * @param allowAnimation  run the enter animation of the host's animator
     */
    public void loadRootFragment(int containerId, ISupportFragment toFragment, boolean addToBackStack, boolean allowAnimation) {
        Fragment fragment = (Fragment) toFragment;
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        if (allowAnimation && mFragmentAnimator != null) {
            ft.setCustomAnimations(mFragmentAnimator.getEnter(), mFragmentAnimator.getExit(),
                    mFragmentAnimator.getPopEnter(), mFragmentAnimator.getPopExit());
        }
        ft.add(containerId, fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
    }

    /** The activity's back press: the visible fragments get it first (innermost first), then the activity. */
    public void onBackPressed() {
        ISupportFragment top = getActiveFragment(mActivity.getSupportFragmentManager());
        if (dispatchBackPressedEvent(top)) {
            return;
        }
        mSupport.onBackPressedSupport();
    }

    /** Back press nobody consumed: pops the top of the back stack, or finishes at the root. */
    public void onBackPressedSupport() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(mActivity);
        }
    }

    private boolean dispatchBackPressedEvent(ISupportFragment fragment) {
        if (fragment == null) {
            return false;
        }
        ISupportFragment child = getActiveFragment(((Fragment) fragment).getChildFragmentManager());
        if (dispatchBackPressedEvent(child)) {
            return true;
        }
        return fragment.onBackPressedSupport();
    }

    /** The last added support fragment of the manager that is not hidden. */
    private static ISupportFragment getActiveFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }
}
