package styleable;

import calvavan.legsworkout.buttandleg.R;

/**
 * Attribute sets of the workout process views; the views read them by index.
 */
public class ViewStyleables {
    // autoProgress, backgroundColor, currentProgress, endColor, startColor, maxProgress, radius
    public static final int[] PROGRESS_LAYOUT = R.styleable.WpProgressLayout;
    // text, textColor, textSize
    public static final int[] SWIPE_VIEW = R.styleable.WpSwipeView;
}
