package androidx.appcompat.widget.setting.view;

import java.util.ArrayList;
import java.util.List;

import row.NormalRowDescriptor;

/**
 * A group of setting rows, shown together in a {@link ContainerView}.
 */
public class SettingGroup {

    // dividers between the rows of the group
    public boolean hasDivider;

    public final List<NormalRowDescriptor> rows = new ArrayList<>();

    public void addRow(NormalRowDescriptor row) {
        rows.add(row);
    }
}
