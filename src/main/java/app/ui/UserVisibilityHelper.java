/*
 * Turns user-visibility requests into onVisible, onFirstVisible and onInvisible calls on a
 * VisibilityHost that must be the fragment itself, since the constructor casts it.
 * setUserVisibleHint filters requests against the parent and the last accepted state in
 * hiddenFlag, then dispatchUserVisibility forwards the same value to child hosts.
 */
package app.ui;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.support.VisibilityHost;

public final class UserVisibilityHelper {
    public final Fragment fragment;
    public final VisibilityHost host;
    public boolean hiddenFlag;
    public Handler handler;
    public boolean skipNextUpdate;
    public boolean enabled;
    public boolean resumed;
    public boolean firstVisit;

    public UserVisibilityHelper(VisibilityHost visibilityHost) {
        this.skipNextUpdate = true;
        this.firstVisit = true;
        this.enabled = true;
        this.host = visibilityHost;
        this.fragment = (Fragment) visibilityHost;
    }

    /**
     * When skipNextUpdate is false, the call only sets it back to true and forwards nothing.
     * Otherwise, if T() on the own fragment is false, hiddenFlag is flipped and children are left
     * alone.
     */
    public final void dispatchUserVisibility(boolean newVisible) {
        boolean isHidden = skipNextUpdate;
        int isHidden2 = 1;
        if (!isHidden) {
            skipNextUpdate = true;
            return;
        }

        Fragment ownFragment = fragment;
        boolean isHidden3 = ownFragment.T();

        if (!isHidden3) {
            hiddenFlag = !hiddenFlag;
        } else {
            isHidden2 = 0;
        }

        if (isHidden2 == 0) {
            // Forward the new state to the child fragments that take part in visibility tracking
            List<Fragment> children = ownFragment.J().G();
            if (children == null) return;

            // Children qualify only if they implement VisibilityHost, H is false and R is true;
            // each gets the value through its own helper, so it walks down the fragment tree.
            for (Fragment child : children) {
                if (child instanceof VisibilityHost) {
                    boolean notRemoving = !child.H;
                    if (notRemoving && child.R) ((VisibilityHost) child).getDelegate().getVisibilityHelper().setUserVisibleHint(newVisible);
                }
            }
        }
    }

    public final void setUserVisibleHint(boolean userVisible) {
        Fragment ownFragment;
        boolean flag2;
        ownFragment = fragment;
        if (userVisible) {
            // Stay hidden while the parent fragment is not visible
            Fragment parentFrag = ownFragment.D;
            if (parentFrag instanceof VisibilityHost) {

                flag2 = !((VisibilityHost) parentFrag).isVisibleToUser();
            } else if (parentFrag != null) {
                View parent = parentFrag.P;
                // A plain parent lets a true request through only when T() is true, H is false and
                // its view P is attached to a window and VISIBLE; false requests skip these
                // checks.
                flag2 = (parentFrag.T() && !parentFrag.H && parent != null && parent.getWindowToken() != null && parentFrag.P.getVisibility() == View.VISIBLE);
                if (!flag2) flag2 = true;
                else flag2 = false;
            } else {
                flag2 = false;
            }
            if (flag2) return;
        }
        // A repeat of the last accepted state fires no callbacks.
        if (hiddenFlag == userVisible) {
            skipNextUpdate = true;
            return;
        }

        hiddenFlag = userVisible;
        VisibilityHost visibilityHost = host;
        if (userVisible) {
            ownFragment = fragment;
            // If T() is false the acceptance is undone, so a later true request is tried again.
            if (!ownFragment.T()) {
                hiddenFlag = !hiddenFlag;
                flag2 = true;
            } else {
                flag2 = false;
            }
            if (!flag2) {
                visibilityHost.onVisible();
                // firstVisit is cleared before onFirstVisible runs, so that callback fires at most
                // once even if it re-enters this method.
                boolean first = firstVisit;
                if (first) {
                    firstVisit = false;
                    visibilityHost.onFirstVisible();
                }
                dispatchUserVisibility(true);
            }
            return;
        }

        // Children are hidden before this fragment's onInvisible, the reverse of the visible
        // order.
        dispatchUserVisibility(false);
        visibilityHost.onInvisible();
    }

}
