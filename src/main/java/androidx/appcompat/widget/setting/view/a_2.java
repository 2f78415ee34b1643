package androidx.appcompat.widget.setting.view;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import row.RowItem;
import setting.SettingItem;
import setting.SettingItemView;

/**
 * The rows of a {@link GroupView} (setting kit, short name kept by its callers) and the look they share:
 * [y] side padding (dp), [w] row height (dp), [r] dividers between rows, [k] title size (sp),
 * [g] title and [n] subtitle/right-text typefaces, [u] the screen's factory for rows of its own kinds.
 */
public class a_2 {

    /** Makes the view of a row kind the kit does not know; null for the others. */
    public interface a_3 {
        SettingItemView b(SettingItem item);
    }

    public int y;
    public int w;
    public boolean r;
    public int k;
    public Typeface g;
    public Typeface n;
    public a_3 u;

    public final List<RowItem> rows = new ArrayList<>();

    /** Adds a row. */
    public void a(RowItem item) {
        rows.add(item);
    }
}
