/*
 * Single-text row bound to a VersionRowItem that shows its versionText, with optional size, color
 * and typeface. A click reports the item id, then runs the item's action.
 */
package app.settings.row;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import row.RowAction;
import row.RowItem;
import row.RowView;

import calvavan.legsworkout.buttandleg.R;

public final class TextRowView extends RowView implements View.OnClickListener {
    // 视图控件
    public TextView textView;

    public TextRowView(Context context) {
        super(context);
    }

    @Override
    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.widget_text_row, this);
        textView = (TextView) findViewById(com.google.ads.mediation.facebook.R.id.text);
    }

    @Override
    public final void bind(RowItem rowItem) {
        // Only a VersionRowItem is accepted; unlike the other rows, this bind skips prepare() and
        // the height and padding overrides.
        VersionRowItem textItem = (VersionRowItem) rowItem;
        this.item = textItem;

        // A null versionText leaves the view empty.
        textView.setText(textItem.versionText);

        if (textItem.titleSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textItem.titleSize);
        }

        // A negative color resource keeps the current text color.
        if (textItem.titleColorRes >= 0) {
            textView.setTextColor(getResources().getColor(textItem.titleColorRes));
        }

        if (textItem.titleTypeface != null) {
            textView.setTypeface(textItem.titleTypeface);
        }

        setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (rowListener != null) {
            rowListener.onItemClick(((VersionRowItem) item).id);
        }
        RowAction listener = ((VersionRowItem) item).action;
        if (listener != null) {
            listener.perform();
        }
    }
}
