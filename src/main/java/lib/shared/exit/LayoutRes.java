package lib.shared.exit;

import calvavan.legsworkout.buttandleg.R;

/** The exit dialog layouts: light and dark theme. */
public final class LayoutRes {
    public static final int exit_white = R.layout.exit_white;
    public static final int exit_black = R.layout.exit_black;

    private LayoutRes() {
    }
}
