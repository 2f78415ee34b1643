package styleable;

import calvavan.legsworkout.buttandleg.R;

// Attributes BMIView reads from its layout: index 0 the BMI value accuracy (decimal places), index 1 textFont.
// No accuracy attribute is declared in res/values, so index 0 (id 0) never matches and takes its default.
public final class BMIViewStyleable {
    public static final int[] ATTRS = {0, R.attr.textFont};

    private BMIViewStyleable() {
    }
}
