package settings.lib.widget.core.base;

import android.graphics.Typeface;

/**
 * Data shared by every setting row: id, sizes, colors and its own click listener.
 */
public class BaseDescriptor {

    public int id;

    public int minHeight;
    public int horizontalPadding;

    public float titleSize;
    public int titleColor = -1;
    public Typeface titleTypeface;

    public float subTitleSize;
    public int subTitleColor = -1;
    public Typeface subTitleTypeface;

    public OnRowClickListener clickListener;

    public BaseDescriptor(int id) {
        this.id = id;
    }

    public interface OnRowClickListener {
        void onRowClick(BaseDescriptor descriptor);
    }
}
