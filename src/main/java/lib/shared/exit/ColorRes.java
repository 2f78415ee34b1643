package lib.shared.exit;

import calvavan.legsworkout.buttandleg.R;

/** Colours of the exit dialog. */
public final class ColorRes {
    public static final int no_color = R.color.no_color;

    private ColorRes() {
    }
}
