package row;

import android.graphics.Typeface;

/**
 * Data shared by every setting row: id, sizes, colors and the click action.
 */
public class RowItem {

    public int id;

    public int minHeight;
    public int horizontalPadding;

    public float titleSize;
    public int titleColorRes = -1;
    public Typeface titleTypeface;

    public float subTitleSize;
    public int subTitleColorRes = -1;
    public Typeface subTitleTypeface;

    public int rightIconSize;
    public float rightTextSize;
    public int rightTextColorRes = -1;
    public Typeface rightTypeface;

    public RowAction action;

    /** The view the row is bound to (set by its group when it builds the rows). */
    public RowView view;

    /** A divider follows the row (when its group draws dividers). */
    public boolean mShowDivider = true;

    public RowItem(int id) {
        this.id = id;
    }

    /** The size (px) of the row's right icon, under the name the profile rows set it by. */
    public float getTextSize() {
        return rightIconSize;
    }

    public void setTextSize(float size) {
        rightIconSize = (int) size;
    }

    /** Binds the row's view again, showing a changed right text. */
    public void updateRightText() {
        if (view != null) {
            view.bind(this);
        }
    }
}
