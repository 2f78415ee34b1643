/*
 * Settings list built from data: each SettingGroup in groups has NormalRowDescriptor rows that
 * become inflated row views, with an 8dp gap between groups and optional dividers between rows.
 * Styles and colours set beforehand apply when build or updateRowDescriptor binds rows. Each row
 * view carries its descriptor as its tag, so one row can be rebound in place. A click goes first
 * to callback and then to the row's own listener.
 */
package androidx.appcompat.widget.setting.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.settings.row.OnRowClickListener;
import calvavan.legsworkout.buttandleg.R;
import display.DisplayUtils;
import format.TimeFormatter;
import row.NormalRowDescriptor;

/**
 * Vertical list of setting groups: set {@link #groups}, the styles, then {@link #build()}.
 */
public class ContainerView extends LinearLayout {

    /**
     * groups is read only by build and the lookups, so changing it does not update the views by
     * itself.
     */
    public List<SettingGroup> groups = new ArrayList<>();
    public OnRowClickListener callback;

    private Typeface titleStyle;
    private Typeface subTitleStyle;
    private Typeface rightTextStyle;
    /**
     * Right text size in sp; 0 keeps the layout's size.
     */
    private int rightTextSize;
    /**
     * -1 means unset; any other value is a colour resource id, resolved with
     * ContextCompat.getColor when rows are bound.
     */
    private int titleColor = -1;
    private int rightTextColor = -1;

    public ContainerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * The style setters only store values, so rows already built keep their look until they are
     * bound again.
     */
    public void setTitleStyle(Typeface typeface) {
        titleStyle = typeface;
    }

    public void setSubTitleStyle(Typeface typeface) {
        subTitleStyle = typeface;
    }

    public void setRightTextStyle(Typeface typeface) {
        rightTextStyle = typeface;
    }

    public void setRightTextSize(int sp) {
        rightTextSize = sp;
    }

    public void setTitleColor(int colorRes) {
        titleColor = colorRes;
    }

    public void setRightTextColor(int colorRes) {
        rightTextColor = colorRes;
    }

    // (re)creates the rows of every group
    public void build() {
        // Starts from an empty container, so calling build again replaces the rows instead of
        // appending.
        removeAllViews();
        for (int g = 0; g < groups.size(); g++) {
            SettingGroup group = groups.get(g);
            // An 8dp spacer goes before every group except the first.
            if (g > 0) {
                addView(space(DisplayUtils.dpToPx(getContext(), 8)));
            }
            for (int i = 0; i < group.rows.size(); i++) {
                NormalRowDescriptor row = group.rows.get(i);
                // Dividers go between the rows of a group only when hasDivider is set, and never
                // before its first row.
                if (i > 0 && group.hasDivider) {
                    addView(divider());
                }
                View rowView = createRow();
                // The tag links the view back to its descriptor for updateRowDescriptor.
                rowView.setTag(row);
                bindRow(rowView, row);
                addView(rowView);
            }
        }
    }

    public NormalRowDescriptor findRowDescriptor(int id) {
        for (SettingGroup group : groups) {
            for (NormalRowDescriptor row : group.rows) {
                // Returns the first row with that id across all groups, or null when none matches.
                if (row.id == id) {
                    return row;
                }
            }
        }
        return null;
    }

    public void updateRowDescriptor(int id, NormalRowDescriptor descriptor) {
        for (SettingGroup group : groups) {
            for (int i = 0; i < group.rows.size(); i++) {
                if (group.rows.get(i).id == id) {
                    // Every row with that id is replaced, in the data and in the views, and those
                    // views are rebound in place without a full build.
                    group.rows.set(i, descriptor);
                }
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof NormalRowDescriptor && ((NormalRowDescriptor) tag).id == id) {
                child.setTag(descriptor);
                bindRow(child, descriptor);
            }
        }
    }

    private View createRow() {
        LinearLayout rowView = new LinearLayout(getContext());
        rowView.setOrientation(HORIZONTAL);
        boolean rtl = TimeFormatter.isRtl(getContext());
        // The _rtl layout is used when TimeFormatter.isRtl returns true; both layouts need the ids
        // that bindRow looks up.
        LayoutInflater.from(getContext()).inflate(rtl ? R.layout.widget_general_row_rtl : R.layout.widget_general_row, rowView);
        rowView.setMinimumHeight(DisplayUtils.dpToPx(getContext(), 64));
        rowView.setPadding(DisplayUtils.dpToPx(getContext(), 20), 0, DisplayUtils.dpToPx(getContext(), 20), 0);
        rowView.setGravity(Gravity.CENTER_VERTICAL);
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground so rows show the standard touch feedback.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        rowView.setBackgroundResource(typedValue.resourceId);
        rowView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return rowView;
    }

    private void bindRow(View rowView, final NormalRowDescriptor row) {
        ImageView icon = rowView.findViewById(R.id.icon);
        TextView title = rowView.findViewById(R.id.title);
        TextView subTitle = rowView.findViewById(R.id.sub_title);
        TextView right = rowView.findViewById(R.id.tv_right);

        // The icon and subtitle are hidden for every row; only the subtitle's typeface is still
        // applied.
        icon.setVisibility(GONE);
        subTitle.setVisibility(GONE);
        if (subTitleStyle != null) {
            subTitle.setTypeface(subTitleStyle);
        }

        // A titleRes of 0 or less clears the title, so a rebound view does not keep the previous
        // row's text.
        if (row.titleRes > 0) {
            title.setText(row.titleRes);
        } else {
            title.setText(null);
        }
        // The row's own colour wins over the container's: with row.titleColor -1 the container's
        // titleColor is used, and with both -1 the text colour is left as it was.
        int color = row.titleColor >= 0 ? row.titleColor : titleColor;
        if (color >= 0) {
            title.setTextColor(ContextCompat.getColor(getContext(), color));
        }
        if (titleStyle != null) {
            title.setTypeface(titleStyle);
        }

        // The right text is hidden only when it has neither text nor an icon.
        if (TextUtils.isEmpty(row.rightText) && row.rightIcon <= 0) {
            right.setVisibility(GONE);
        } else {
            right.setVisibility(VISIBLE);
            right.setText(row.rightText);
            Drawable drawable = row.rightIcon > 0 ? ContextCompat.getDrawable(getContext(), row.rightIcon) : null;
            // The icon sits on the end side, after the text and 4dp away, following the layout
            // direction.
            right.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
            right.setCompoundDrawablePadding(DisplayUtils.dpToPx(getContext(), 4));
            if (rightTextSize > 0) {
                right.setTextSize(TypedValue.COMPLEX_UNIT_SP, rightTextSize);
            }
            if (rightTextColor >= 0) {
                right.setTextColor(ContextCompat.getColor(getContext(), rightTextColor));
            }
            if (rightTextStyle != null) {
                right.setTypeface(rightTextStyle);
            }
        }
        if (row.rightPadding > 0) {
            // A positive rightPadding replaces the end padding and sets the top and bottom padding
            // to 0.
            rowView.setPaddingRelative(rowView.getPaddingStart(), 0, row.rightPadding, 0);
        }

        // A click reports the row id to the container callback first, then runs the row's own
        // clickListener; either may be null.
        rowView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onItemClick(row.id);
            }
            if (row.clickListener != null) {
                row.clickListener.onClick();
            }
        });
    }

    private View divider() {
        View view = new View(getContext());
        // A 1px line of translucent black, inset 20dp on both sides.
        view.setBackgroundColor(0x1F000000);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.setMarginStart(DisplayUtils.dpToPx(getContext(), 20));
        params.setMarginEnd(DisplayUtils.dpToPx(getContext(), 20));
        view.setLayoutParams(params);
        return view;
    }

    private View space(int height) {
        View view = new View(getContext());
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}
