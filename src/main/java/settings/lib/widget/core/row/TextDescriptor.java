package settings.lib.widget.core.row;

import settings.lib.widget.core.base.BaseDescriptor;

/**
 * A row showing one line of text.
 */
public class TextDescriptor extends BaseDescriptor {

    public String text;

    public TextDescriptor(int id) {
        super(id);
    }
}
