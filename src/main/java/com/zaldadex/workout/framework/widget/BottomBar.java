/*
 * Lays tabs out in a horizontal row with equal widths, in the order they are added; each tab's
 * position is the list size when it was added. A click on the current tab reports a reselect only,
 * and a click on another tab first changes the selection and then reports it to the single
 * listener. setCurrentItem changes the selection without any callback. Both paths go through
 * select, which keeps currentPosition and every tab's selected state in step.
 */
package com.zaldadex.workout.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import lib.framework.core.widget.tab.BottomBarTab;

/**
 * Bottom navigation bar: a row of equal-width {@link BottomBarTab}s, one of them selected.
 */
public class BottomBar extends LinearLayout {
    public final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * Starts at 0, so the first tab added shows as selected before any call.
     */
    private int currentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // Captured once per tab: the third tab added always reports position 2.
        final int position = tabs.size();
        tab.setOnClickListener(v -> {
            // The previous position is read before select overwrites currentPosition.
            int pre = currentPosition;
            if (pre == position) {
                if (listener != null) {
                    listener.onTabReselected(position);
                }
                return;
            }
            select(position);
            if (listener != null) {
                // By the time the callbacks run, the selection has already moved; onTabSelected
                // gets both positions and onTabUnselected then gets the old one.
                listener.onTabSelected(position, pre);
                listener.onTabUnselected(pre);
            }
        });
        tab.setSelected(position == currentPosition);
        // A width of 0 with weight 1 splits the bar's width evenly across all tabs.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        addView(tab, params);
        tabs.add(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects the tab at position without telling the listener; the caller shows the matching page itself.
     */
    public void setCurrentItem(int position) {
        // An out-of-range position is ignored, and the current selection stays.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        select(position);
    }

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
        }
        currentPosition = position;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
