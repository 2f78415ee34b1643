package settings.lib.widget.core.row;

import settings.lib.widget.core.base.BaseDescriptor;

/**
 * A row with icon, title and a switch.
 */
public class ToggleDescriptor extends BaseDescriptor {

    public int iconRes;
    public int titleRes;
    public boolean checked;

    public ToggleDescriptor(int id) {
        super(id);
    }
}
