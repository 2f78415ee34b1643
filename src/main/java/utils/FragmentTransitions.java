package utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import lib.workout.process.FragmentSwitcher;

/**
 * Page switching of the workout session host (ready / exercise / rest / info pages).
 */
public class FragmentTransitions {

    public static void add(FragmentManager manager, Fragment fragment, String tag) {
        FragmentSwitcher.addFragment(manager, fragment, tag);
    }

    /**
     * direction goes to the new page as "switch_direction": 0 forward, 1 back.
     */
    public static void replace(FragmentManager manager, Fragment from, Fragment to, int direction) {
        FragmentSwitcher.replaceFragment(manager, from, to, true, direction);
    }

    public static void hide(FragmentManager manager, Fragment fragment) {
        FragmentSwitcher.hideFragment(manager, fragment);
    }
}
