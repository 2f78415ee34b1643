package com.zj.lib.setting.view;

import settings.lib.widget.core.row.ToggleDescriptor;

/**
 * A row with a switch, drawn by {@link ToggleRowView}.
 */
public class ToggleRowDescriptor extends ToggleDescriptor {

    // divider under the row
    public boolean showDivider = true;

    public ToggleRowDescriptor(int id) {
        super(id);
    }

    public int getTitleRResId() {
        return titleRes;
    }

    public void setTitleRResId(int titleRResId) {
        this.titleRes = titleRResId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
