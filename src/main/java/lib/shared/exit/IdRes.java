/*
 * Copies the app's R.id values for the exit dialog layouts into constants under this package, each
 * under the same name as the id it holds.
 */
package lib.shared.exit;

import calvavan.legsworkout.buttandleg.R;

/** The view ids of the exit dialog layouts. */
public final class IdRes {
    public static final int app_icon = R.id.app_icon;
    public static final int app_name = R.id.app_name;
    public static final int download = R.id.download;
    public static final int description = R.id.description;
    public static final int btn_exit = R.id.btn_exit;
    public static final int promote_layout = R.id.promote_layout;
    public static final int rate_layout = R.id.rate_layout;

    private IdRes() {
    }
}
