package layoutattrs;

/**
 * Styleable attributes read by RoundLinearLayout: index 0 is the corner radius in dp.
 * The app declares no attribute of its own for it, so the platform's radius attribute is used.
 */
public final class RoundLinearLayoutStyleable {

    public static final int[] attrs = new int[]{android.R.attr.radius};

    private RoundLinearLayoutStyleable() {
    }
}
