package setting;

import row.RowItem;

/**
 * A row of a kind the setting kit does not know: the screen's factory ({@code a_2.a_3}) makes its view.
 */
public class SettingItem extends RowItem {

    public SettingItem(int id) {
        super(id);
    }
}
