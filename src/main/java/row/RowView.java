/*
 * Base of the setting row views: the constructor calls initViews before any subclass field
 * initializers run, so subclasses must build their views there without relying on their own
 * initialized fields; bind then fills those views from a RowItem, and RowItem.updateRightText
 * calls bind again to refresh them.
 */
package row;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.LinearLayout;

import app.settings.row.OnRowClickListener;

/**
 * Base view of a setting row: inflates its views once, then binds a {@link RowItem}.
 */
public abstract class RowView extends LinearLayout {

    public Context context;
    public OnRowClickListener rowListener;
    public RowItem item;

    public RowView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public abstract void initViews();

    public abstract void bind(RowItem rowItem);

    // ripple background before binding
    public void prepare() {
        // Resolves the theme's selectableItemBackground to a resource id, then reads that
        // attribute through obtainStyledAttributes to get the drawable, recycling the array once
        // the drawable is taken.
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        int[] attribute = new int[]{android.R.attr.selectableItemBackground};
        TypedArray array = getContext().getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
        Drawable drawable = array.getDrawable(0);
        array.recycle();
        setBackground(drawable);
    }

    public RowItem getItem() {
        return item;
    }

    public String getContent() {
        return null;
    }

    public void setOnRowClickListener(OnRowClickListener listener) {
        this.rowListener = listener;
    }
}
