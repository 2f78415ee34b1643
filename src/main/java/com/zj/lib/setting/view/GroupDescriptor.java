package com.zj.lib.setting.view;

import java.util.ArrayList;
import java.util.List;

import settings.lib.widget.core.base.BaseDescriptor;

/**
 * A group of rows of a {@link ContainerView}: optional header, background and margins.
 */
public class GroupDescriptor {

    // header text, 0 for none
    public int headRResId;
    public boolean showTopDivider;
    // white background under the rows; otherwise bgRes (a color) when set
    public boolean showBottomBg = true;
    public int bgRes;
    public int bottomMarginDP;
    // space above the group, dp
    public int margin;

    public final List<BaseDescriptor> subItemList = new ArrayList<>();

    public GroupDescriptor add(BaseDescriptor descriptor) {
        subItemList.add(descriptor);
        return this;
    }
}
