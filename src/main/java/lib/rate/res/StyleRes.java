package lib.rate.res;

import calvavan.legsworkout.buttandleg.R;

/**
 * Styles of the rate widgets.
 */
public final class StyleRes {

    // the v7 alert dialog theme of the app
    public static final int lib_v7_alert_dialog_theme = R.style.v7_alert_dialog_theme;

    private StyleRes() {
    }
}
