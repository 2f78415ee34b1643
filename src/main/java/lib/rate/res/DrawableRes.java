package lib.rate.res;

/**
 * Star images of the rate widgets. The rate library's own star bitmaps are not in
 * this tree, so the platform star drawables are used.
 */
public final class DrawableRes {

    public static final int lib_rate_star = android.R.drawable.star_big_off;
    public static final int lib_rate_star_on = android.R.drawable.star_big_on;
    public static final int lib_rate_shining_right = android.R.drawable.star_on;

    private DrawableRes() {
    }
}
