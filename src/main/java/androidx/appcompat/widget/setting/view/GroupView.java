/*
 * Builds a vertical column of setting rows from an a_2 and a click listener. d only stores the two
 * and builds nothing, so f must run after it before new rows appear. Each f call clears the column
 * and turns every row into a view: the screen's factory gets the first try, then the built-in
 * general and toggle views. Before binding, f copies the shared look into any row field left
 * unset.
 */
package androidx.appcompat.widget.setting.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.settings.row.GeneralRowItem;
import app.settings.row.GeneralRowView;
import app.settings.row.OnRowClickListener;
import app.settings.row.ToggleRowItem;
import app.settings.row.ToggleRowView;
import display.DisplayUtils;
import row.RowItem;
import row.RowView;
import setting.SettingItem;

/**
 * A group of setting rows (setting kit, short member names kept by its callers): [d] takes the rows and the click
 * listener, [f] (re)builds the row views, [c] finds a row by id.
 */
public class GroupView extends LinearLayout {

    /**
     * Starts empty, so f before any d call gives an empty column and c returns null.
     */
    private a_2 settings = new a_2();
    private OnRowClickListener listener;

    public GroupView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public GroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void d(a_2 settings, OnRowClickListener listener) {
        this.settings = settings;
        this.listener = listener;
    }

    /**
     * Linear scan in list order, so on duplicate ids the first row wins; null when no row matches.
     */
    public RowItem c(int id) {
        for (RowItem row : settings.rows) {
            if (row.id == id) {
                return row;
            }
        }
        return null;
    }

    public void f() {
        removeAllViews();
        Context context = getContext();
        for (int i = 0; i < settings.rows.size(); i++) {
            RowItem row = settings.rows.get(i);
            // Only SettingItem rows reach the factory; a factory that returns null falls back to
            // the built-in kinds below.
            RowView view = settings.u != null && row instanceof SettingItem ? settings.u.b((SettingItem) row) : null;
            if (view == null && row instanceof GeneralRowItem) {
                view = new GeneralRowView(context);
            } else if (view == null && row instanceof ToggleRowItem) {
                view = new ToggleRowView(context);
            }
            // A row of no known kind gets no view and no divider and is skipped.
            if (view == null) {
                continue;
            }
            // Only a zero or null field takes the shared value, and it is written into the row
            // itself, so it stays across later f calls and a row can never keep 0 here.
            if (row.minHeight == 0) {
                row.minHeight = settings.w;
            }
            if (row.horizontalPadding == 0) {
                row.horizontalPadding = settings.y;
            }
            if (row.titleSize == 0) {
                row.titleSize = settings.k;
            }
            if (row.titleTypeface == null) {
                row.titleTypeface = settings.g;
            }
            if (row.subTitleTypeface == null) {
                row.subTitleTypeface = settings.n;
            }
            if (row.rightTypeface == null) {
                row.rightTypeface = settings.n;
            }
            row.view = view;
            view.setId(row.id);
            view.setOnRowClickListener(listener);
            view.bind(row);
            addView(view);
            // The index counts list rows, not shown ones: with rows A, B and C where C is skipped,
            // B still gets a divider that ends the column.
            if (settings.r && row.mShowDivider && i < settings.rows.size() - 1) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#1F000000"));
                // ARGB black at alpha 0x1F; the height is never below 1 pixel, whatever 0.5 dp
                // rounds to.
                addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, DisplayUtils.dpToPx(context, 0.5f))));
            }
        }
    }
}
