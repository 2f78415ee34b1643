// Stand-in for Fragmentation (me.yokeyword.fragmentation, not served): only the members this app calls.
package me.yokeyword.fragmentation.anim;

import androidx.annotation.AnimRes;

/**
 * The four animations a fragment transaction of the host runs: entering and exiting when a fragment is started,
 * and the pop pair when it is popped. 0 means no animation.
 */
public class FragmentAnimator {
    @AnimRes
    protected int enter;
    @AnimRes
    protected int exit;
    @AnimRes
    protected int popEnter;
    @AnimRes
    protected int popExit;

    public FragmentAnimator() {
    }

    public FragmentAnimator(@AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
