package row;

import setting.ItemClickListener;

/**
 * A setting row: title, optional right text and right icon, and its click action.
 */
public class NormalRowDescriptor {

    public final int id;

    public int titleRes;
    public int titleColor = -1;

    public String rightText;
    public int rightIcon;
    public int rightPadding;

    public ItemClickListener clickListener;

    public NormalRowDescriptor(int id) {
        this.id = id;
    }
}
