/*
 * Holds left and right spacing, both -1 by default, with empty reset and bind hooks.
 */
package app.style;

import item.Item;
import item.ItemHolder;

public final class SpacingStyle extends BaseStyle {

    public int spacingLeft = -1;
    public int spacingRight = -1;

    @Override
    public void reset() {

    }

    @Override
    public void bind(ItemHolder holder, Item originItem) {

    }
}
