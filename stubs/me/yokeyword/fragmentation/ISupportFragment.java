// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served): only the members this app calls.
package me.yokeyword.fragmentation;

/**
 * A fragment (an androidx Fragment) that is told when it becomes visible to the user or stops being visible
 * (shown/hidden, resumed/paused) and that gets the back presses first.
 */
public interface ISupportFragment {
    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    /** @return true if the fragment consumed the back press */
    boolean onBackPressedSupport();
}
