package settings.lib.widget.core.row;

import android.graphics.Typeface;

import settings.lib.widget.core.base.BaseDescriptor;

/**
 * A row with icon, title, optional subtitle and a right text or icon.
 */
public class ItemDescriptor extends BaseDescriptor {

    public int iconRes;
    public int titleRes;
    public String subTitle;

    public String rightText;
    public int rightDrawableRes;
    public float rightTextSize;
    public int rightTextColor = -1;
    public Typeface rightTypeface;

    public ItemDescriptor(int id) {
        super(id);
    }
}
