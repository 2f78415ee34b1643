package lib.shared.exit;

import calvavan.legsworkout.buttandleg.R;

/** Texts of the exit dialog. */
public final class StringRes {
    public static final int download = R.string.download;

    private StringRes() {
    }
}
