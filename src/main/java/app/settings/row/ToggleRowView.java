/*
 * Row with an optional icon, a title and a switch, bound from a ToggleRowItem. initViews picks and
 * inflates the layout and finds the views; bind then copies the item's state in. A click sends the
 * stored checked value to the row listener, then runs the item's action.
 */
package app.settings.row;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import display.DisplayUtils;

import format.TimeFormatter;

import row.RowAction;
import row.RowItem;
import row.RowView;

import calvavan.legsworkout.buttandleg.R;

public final class ToggleRowView extends RowView implements View.OnClickListener {
    // 视图控件
    public ImageView icon;
    public TextView title;
    public TextView subTitle;
    public SwitchCompat toggle;

    public ToggleRowView(Context context) {
        super(context);
    }

    @Override
    public final void initViews() {
         // Same layout choice as the general row: one layout that the system mirrors when the app
         // declares RTL support, otherwise a separate RTL layout when TimeFormatter.isRtl says so.
         boolean supportsRtl = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SUPPORTS_RTL) == ApplicationInfo.FLAG_SUPPORTS_RTL;
        if (supportsRtl) {
            LayoutInflater.from(context).inflate(R.layout.widget_toggle_row, this);
        } else {
             boolean isRtl = TimeFormatter.isRtl(context);
            if (isRtl) {
                LayoutInflater.from(context).inflate(R.layout.widget_toggle_row_rtl, this);
            } else {
                LayoutInflater.from(context).inflate(R.layout.widget_toggle_row, this);
            }
        }
        setMinimumHeight(DisplayUtils.dpToPx(getContext(), 64));
        setPadding(DisplayUtils.dpToPx(getContext(), 20), 0, DisplayUtils.dpToPx(getContext(), 20), 0);
        setGravity(Gravity.CENTER_VERTICAL);
        icon = (ImageView) findViewById(com.google.ads.mediation.facebook.R.id.icon);
        title = (TextView) findViewById(com.google.ads.mediation.facebook.R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        toggle = (SwitchCompat) findViewById(R.id.switch_btn);
    }

    @Override
    public final void bind(RowItem rowItem) {
        ToggleRowItem toggleItem = (ToggleRowItem) rowItem;
        this.item = toggleItem;
        prepare();

        // Height and padding overrides apply only for positive values.
        if (toggleItem.minHeight > 0) {
            setMinimumHeight(DisplayUtils.dpToPx(getContext(), toggleItem.minHeight + 0 + 0));
        }

        if (toggleItem.horizontalPadding > 0) {
            setPadding(
                    DisplayUtils.dpToPx(getContext(), toggleItem.horizontalPadding), DisplayUtils.dpToPx(getContext(), 0),
                    DisplayUtils.dpToPx(getContext(), toggleItem.horizontalPadding), DisplayUtils.dpToPx(getContext(), 0)
            );
        }

        if (toggleItem.iconRes > 0) {
            icon.setImageResource(toggleItem.iconRes);
            icon.setVisibility(VISIBLE);
        } else {
            icon.setVisibility(GONE);
        }

        // titleRes is used unchecked, so it must name a string resource; 0 or a missing id throws.
        title.setText(toggleItem.titleRes);
        if (toggleItem.titleSize > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, toggleItem.titleSize);
        }
        if (toggleItem.titleColorRes >= 0) {
            title.setTextColor(getResources().getColor(toggleItem.titleColorRes));
        }
        if (toggleItem.titleTypeface != null) {
            title.setTypeface(toggleItem.titleTypeface);
        }

        // The subtitle is always hidden in this row.
        subTitle.setVisibility(GONE);

        // The switch only mirrors item.checked at bind time.
        toggle.setChecked(toggleItem.checked);

        setOnClickListener(this);
    }

    @Override
    public String getContent() {
        // Content is the checked flag as "true" or "false".
        return String.valueOf(((ToggleRowItem) item).checked);
    }

    @Override
    public final void onClick(View v) {
        if (rowListener != null) {
            ToggleRowItem toggleItem = (ToggleRowItem) item;
            // The value sent is item.checked as last bound; nothing in this handler changes
            // item.checked or the switch.
            rowListener.onToggleChanged(toggleItem.id, toggleItem.checked);
        }
        RowAction listener = ((ToggleRowItem) item).action;
        if (listener != null) {
            listener.perform();
        }
    }
}
