/*
 * A list cell that inflates a left-to-right or right-to-left layout and takes the theme's
 * selectable item background for touch feedback. It keeps references to its cover, title and short
 * text views, and setIconSize later resizes the cover in dp.
 */
package com.cylalor.explore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.R;

import com.google.firebase.storage.DpConverter;
import app.util2.StringDecoder;

/**
 * 推荐子列表Cell
 */

public class SubListView extends RelativeLayout {
    public CoverView coverView;
    public TextView titleView;
    public TextView shortContentView;

    public SubListView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public SubListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public SubListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    public final void inflateLayout(Context context) {
        // Both layouts must define the same view ids, because the lookups below do not check which
        // layout was inflated.
        int viewRes = StringDecoder.isRtl(context) ? R.layout.explore_sub_list_view_rtl : R.layout.explore_sub_list_view;
        LayoutInflater.from(context).inflate(viewRes, this);

        TypedValue value = new TypedValue();
        // The theme attribute resolves to a resource id, which is then read as a style to fetch
        // the actual drawable at index 0.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        int[] attribute = new int[]{android.R.attr.selectableItemBackground};
        TypedArray a = getContext().getTheme().obtainStyledAttributes(value.resourceId, attribute);
        setBackground(a.getDrawable(0));

        coverView = (CoverView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
        shortContentView = (TextView) findViewById(R.id.tv_short_content);
    }

    public void setIconSize(int iconSize) {
        // A size of zero or less, or a missing cover, leaves the current size untouched.
        if (iconSize <= 0 || coverView == null) {
            return;
        }
        // The cast requires the cover's layout params to be RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) coverView.getLayoutParams();
        layoutParams.width = DpConverter.dpToPx(getContext(), (float) iconSize);
        layoutParams.height = DpConverter.dpToPx(getContext(), (float) iconSize);
        // Setting the params again requests a new layout pass with the new size.
        coverView.setLayoutParams(layoutParams);
    }
}
