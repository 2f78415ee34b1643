package lib.shared.exit;

import calvavan.legsworkout.buttandleg.R;

/** The rating stars of the exit dialog. */
public final class ExitDrawableRes {
    public static final int icon_star = R.drawable.icon_star;
    public static final int icon_halfstar = R.drawable.icon_halfstar;

    private ExitDrawableRes() {
    }
}
