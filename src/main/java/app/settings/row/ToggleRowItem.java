/*
 * Data for a switch row: title and icon resource IDs and the checked state the switch shows.
 */
package app.settings.row;

import row.RowItem;

public final class ToggleRowItem extends RowItem {

    public ToggleRowItem(int id) {
        super(id);
    }

    public int titleRes;

    public int iconRes;

    public boolean checked;
}
