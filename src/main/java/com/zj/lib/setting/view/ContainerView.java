/*
 * Builds a vertical settings screen from GroupDescriptor data. Each initData() call clears the
 * view and rebuilds every group from its descriptors: an optional header, an optional top divider,
 * then a block of rows chosen by descriptor type with thin dividers between them. The style
 * setters only store values. These values take effect at the next initData() or updateItem(), when
 * bind() copies them into descriptors that leave the fields unset. Rows are kept by descriptor id,
 * so updateItem() can rebind one live row without a rebuild. Rows get eventListener as it stood
 * when initData() ran, so set it first.
 */
package com.zj.lib.setting.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import com.zj.lib.setting.base.BaseRowView;

import settings.lib.widget.core.SettingUtils;
import settings.lib.widget.core.base.BaseDescriptor;
import settings.lib.widget.core.row.ItemDescriptor;
import settings.lib.widget.core.row.TextDescriptor;
import settings.lib.widget.core.row.ToggleDescriptor;

/**
 * Vertical list of setting groups: set {@link #dataList}, {@link #eventListener} and the
 * styles, then {@link #initData()} draws the rows.
 */
public class ContainerView extends LinearLayout {

    /**
     * Edits to this list show only after initData() runs again. updateItem() is the exception: it
     * both edits the list and rebinds the row.
     */
    public List<GroupDescriptor> dataList = new ArrayList<>();
    public ContainerEventListener eventListener;

    /**
     * Sizes, paddings and margins are in dp and text sizes in sp. A value of 0 means unset, so the
     * descriptor's own value or a built-in default stays.
     */
    private int itemHeight;
    private int itemPadding;
    private int dividerMarginLeft;
    private int dividerMarginRight;
    private int headerSize;
    /**
     * Colour fields hold colour resource ids, with -1 meaning unset. headerColor is resolved
     * through ContextCompat.getColor. titleColor and rightTextColor are passed to descriptors
     * unresolved.
     */
    private int headerColor = -1;
    private Typeface headerStyle;
    private int titleSize;
    private int titleColor = -1;
    private Typeface titleStyle;
    private Typeface subTitleStyle;
    private int rightTextSize;
    private int rightTextColor = -1;
    private Typeface rightTextStyle;

    /**
     * Maps a descriptor id to its built row. SparseArray.put overwrites, so when ids repeat only
     * the last row is kept and rebound.
     */
    private final SparseArray<BaseRowView> rowViews = new SparseArray<>();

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

    public void setItemHeight(int dp) {
        itemHeight = dp;
    }

    public void setItemPadding(int dp) {
        itemPadding = dp;
    }

    public int getDividerMarginLeft() {
        return dividerMarginLeft;
    }

    public void setDividerMarginLeft(int dp) {
        dividerMarginLeft = dp;
    }

    public void setDividerMarginRight(int dp) {
        dividerMarginRight = dp;
    }

    public void setHeaderSize(int sp) {
        headerSize = sp;
    }

    public void setHeaderColor(int colorRes) {
        headerColor = colorRes;
    }

    public void setHeaderStyle(Typeface typeface) {
        headerStyle = typeface;
    }

    public void setTitleSize(int sp) {
        titleSize = sp;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int colorRes) {
        titleColor = colorRes;
    }

    public Typeface getTitleStyle() {
        return titleStyle;
    }

    public void setTitleStyle(Typeface typeface) {
        titleStyle = typeface;
    }

    public Typeface getSubTitleStyle() {
        return subTitleStyle;
    }

    public void setSubTitleStyle(Typeface typeface) {
        subTitleStyle = typeface;
    }

    public int getRightTextSize() {
        return rightTextSize;
    }

    public void setRightTextSize(int sp) {
        rightTextSize = sp;
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(int colorRes) {
        rightTextColor = colorRes;
    }

    public Typeface getRightTextStyle() {
        return rightTextStyle;
    }

    public void setRightTextStyle(Typeface typeface) {
        rightTextStyle = typeface;
    }

    // (re)draws every group of dataList
    public void initData() {
        // Clearing the views and the id map first lets initData() run again without duplicate rows
        // or stale ids.
        removeAllViews();
        rowViews.clear();
        Context context = getContext();
        for (GroupDescriptor group : dataList) {
            LinearLayout groupView = new LinearLayout(context);
            groupView.setOrientation(VERTICAL);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = SettingUtils.dp(context, group.margin);
            params.bottomMargin = SettingUtils.dp(context, group.bottomMarginDP);
            groupView.setLayoutParams(params);

            // headRResId is a string resource id, and 0 or a negative value means no header.
            if (group.headRResId > 0) {
                TextView header = new TextView(context);
                header.setText(group.headRResId);
                // The header's side padding is itemPadding, or 20 dp when that is unset. It has 16
                // dp above and 8 dp below.
                int padding = SettingUtils.dp(context, itemPadding > 0 ? itemPadding : 20);
                header.setPadding(padding, SettingUtils.dp(context, 16), padding, SettingUtils.dp(context, 8));
                if (headerSize > 0) {
                    header.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerSize);
                }
                // This runs only after setHeaderColor; the default -1 leaves the TextView's theme
                // colour.
                if (headerColor >= 0) {
                    header.setTextColor(ContextCompat.getColor(context, headerColor));
                }
                if (headerStyle != null) {
                    header.setTypeface(headerStyle);
                }
                groupView.addView(header);
            }
            if (group.showTopDivider) {
                groupView.addView(divider(0, 0));
            }

            LinearLayout rowsView = new LinearLayout(context);
            rowsView.setOrientation(VERTICAL);
            // showBottomBg takes precedence, and it defaults to true, so bgRes only applies when
            // showBottomBg is false.
            if (group.showBottomBg) {
                rowsView.setBackgroundColor(Color.WHITE);
            } else if (group.bgRes > 0) {
                rowsView.setBackgroundColor(ContextCompat.getColor(context, group.bgRes));
            }
            List<BaseDescriptor> items = group.subItemList;
            // An index loop lets the last row of a group go without a divider below it.
            for (int i = 0; i < items.size(); i++) {
                BaseDescriptor descriptor = items.get(i);
                BaseRowView rowView = createRow(descriptor);
                // A descriptor type that createRow does not know adds neither a row nor a divider.
                if (rowView == null) {
                    continue;
                }
                rowView.setOnRowChangedListener(eventListener);
                // The container styles are filled in before the row is added and registered under
                // its id.
                bind(rowView, descriptor);
                rowsView.addView(rowView);
                rowViews.put(descriptor.id, rowView);
                // With three rows all showing dividers, two dividers are added: between rows 1–2
                // and 2–3. Types other than the three local subclasses always count as showing
                // one.
                if (i < items.size() - 1 && showDivider(descriptor)) {
                    rowsView.addView(divider(dividerMarginLeft, dividerMarginRight));
                }
            }
            groupView.addView(rowsView);
            addView(groupView);
        }
    }

    /**
     * Searches linearly across the groups and returns the first descriptor with this id, or null.
     * findRowDescriptor makes the same call.
     */
    public BaseDescriptor getItem(int id) {
        for (GroupDescriptor group : dataList) {
            for (BaseDescriptor descriptor : group.subItemList) {
                if (descriptor.id == id) {
                    return descriptor;
                }
            }
        }
        return null;
    }

    public BaseDescriptor findRowDescriptor(int id) {
        return getItem(id);
    }

    public void updateRowDescriptor(int id, BaseDescriptor descriptor) {
        updateItem(id, descriptor);
    }

    public void notifyItem(int id, BaseDescriptor descriptor) {
        updateItem(id, descriptor);
    }

    /**
     * Replaces every descriptor with this id in dataList, then rebinds the live row for it. Before
     * initData(), or for an id without a row, only the data changes. notifyItem and
     * updateRowDescriptor forward here.
     */
    public void updateItem(int id, BaseDescriptor descriptor) {
        for (GroupDescriptor group : dataList) {
            List<BaseDescriptor> items = group.subItemList;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).id == id) {
                    items.set(i, descriptor);
                }
            }
        }
        BaseRowView rowView = rowViews.get(id);
        if (rowView != null) {
            bind(rowView, descriptor);
        }
    }

    /**
     * Checks the descriptor type in the order toggle, text, item. Any other type gives null, and
     * initData skips it.
     */
    private BaseRowView createRow(BaseDescriptor descriptor) {
        if (descriptor instanceof ToggleDescriptor) {
            return new ToggleRowView(getContext());
        } else if (descriptor instanceof TextDescriptor) {
            return new TextRowView(getContext());
        } else if (descriptor instanceof ItemDescriptor) {
            return new NormalRowView(getContext());
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void bind(BaseRowView rowView, BaseDescriptor descriptor) {
        // the container's styles fill what the row does not set itself
        if (!(descriptor instanceof TextDescriptor)) {
            // Text rows skip these general styles. A value of 0 or less, or a null typeface, takes
            // the container's value: minHeight 0 with setItemHeight(56) becomes 56. bind() writes
            // into the descriptor, so a value filled in once stays even if the container style
            // changes later.
            if (descriptor.minHeight <= 0 && itemHeight > 0) {
                descriptor.minHeight = itemHeight;
            }
            if (descriptor.horizontalPadding <= 0 && itemPadding > 0) {
                descriptor.horizontalPadding = itemPadding;
            }
            if (descriptor.titleSize <= 0 && titleSize > 0) {
                descriptor.titleSize = titleSize;
            }
            // Colours treat anything below 0 as unset, so a titleColor of -1 takes the container's
            // value, which may itself still be -1.
            if (descriptor.titleColor < 0) {
                descriptor.titleColor = titleColor;
            }
            if (descriptor.titleTypeface == null) {
                descriptor.titleTypeface = titleStyle;
            }
            if (descriptor.subTitleTypeface == null) {
                descriptor.subTitleTypeface = subTitleStyle;
            }
        }
        // The local ItemDescriptor extends this library class, so its rows get the right-text
        // styles as well.
        if (descriptor instanceof settings.lib.widget.core.row.ItemDescriptor) {
            settings.lib.widget.core.row.ItemDescriptor item = (settings.lib.widget.core.row.ItemDescriptor) descriptor;
            if (item.rightTextSize <= 0 && rightTextSize > 0) {
                item.rightTextSize = rightTextSize;
            }
            if (item.rightTextColor < 0) {
                item.rightTextColor = rightTextColor;
            }
            if (item.rightTypeface == null) {
                item.rightTypeface = rightTextStyle;
            }
        }
        rowView.bindDescriptor(descriptor);
    }

    /**
     * Only the three local descriptor subclasses carry showDivider. The text one defaults to false
     * and the other two to true, and any other descriptor gets a divider.
     */
    private boolean showDivider(BaseDescriptor descriptor) {
        if (descriptor instanceof com.zj.lib.setting.view.ItemDescriptor) {
            return ((com.zj.lib.setting.view.ItemDescriptor) descriptor).showDivider;
        } else if (descriptor instanceof com.zj.lib.setting.view.ToggleRowDescriptor) {
            return ((com.zj.lib.setting.view.ToggleRowDescriptor) descriptor).showDivider;
        } else if (descriptor instanceof com.zj.lib.setting.view.TextDescriptor) {
            return ((com.zj.lib.setting.view.TextDescriptor) descriptor).showDivider;
        }
        return true;
    }

    /**
     * A 1 px line in 12% black. Its dp margins are set as start and end, so they swap sides in
     * right-to-left layouts.
     */
    private View divider(int marginLeftDp, int marginRightDp) {
        View view = new View(getContext());
        view.setBackgroundColor(0x1F000000);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.setMarginStart(SettingUtils.dp(getContext(), marginLeftDp));
        params.setMarginEnd(SettingUtils.dp(getContext(), marginRightDp));
        view.setLayoutParams(params);
        return view;
    }
}
