package progressattrs;

import calvavan.legsworkout.buttandleg.R;

// Attributes RoundProgressBar reads from its layout, by index: 0 background drawable, 1 background inset,
// 2 text color, 3 textFont, 4 text size, 5 max, 6 progress style, 7 circle color, 8 circle progress color,
// 9 round width, 10 style, 11 text displayable.
// Only textFont is declared in res/values, so the other indices (id 0) never match and take their defaults.
public final class RoundProgressBarStyleable {
    public static final int[] attrs = {0, 0, 0, R.attr.textFont, 0, 0, 0, 0, 0, 0, 0, 0};

    private RoundProgressBarStyleable() {
    }
}
