package setting;

import android.content.Context;

import row.RowView;

/**
 * The view of a {@link SettingItem}, made by the screen's factory.
 */
public abstract class SettingItemView extends RowView {

    public SettingItemView(Context context) {
        super(context);
    }
}
