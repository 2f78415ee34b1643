package com.zj.lib.setting.view;

/**
 * A normal row of the Mine tab (icon, title), drawn by {@link NormalRowView}.
 */
public class ItemDescriptor extends settings.lib.widget.core.row.ItemDescriptor {

    // divider under the row
    public boolean showDivider = true;

    public ItemDescriptor(int id) {
        super(id);
    }

    public int getTitleRResId() {
        return titleRes;
    }

    public void setTitleRResId(int titleRResId) {
        this.titleRes = titleRResId;
    }
}
