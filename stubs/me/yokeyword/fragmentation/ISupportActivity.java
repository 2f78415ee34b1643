// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served): only the members this app calls.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * An activity (a FragmentActivity) hosting support fragments through a {@link SupportActivityDelegate}.
 */
public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    FragmentAnimator getFragmentAnimator();

    /** The animator used for the transactions of this host, asked once when the host is created. */
    FragmentAnimator onCreateFragmentAnimator();

    /** Back press that no fragment consumed: pops the back stack, or finishes the activity at the root. */
    void onBackPressedSupport();
}
