/*
 * Measures a RecyclerView so it wraps its items. The first item is measured with no size limit,
 * and that size is multiplied by the item count along the layout axis. Padding is added unless the
 * parent gives that dimension exactly. With no items, only an exact parent size is kept; otherwise
 * the dimension is zero.
 */
package com.zaldadex.daily.detail.workouts.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    @Override
    public void onMeasure(RecyclerView.Recycler recyclerView, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Mode and size are kept so that an EXACTLY parent dimension can replace the computed
        // value at the end.
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        if (getItemCount() > 0) {
            // The UNSPECIFIED parent specs let getChildMeasureSpec size the first item from its
            // own layout params, with no upper bound.
            int newWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int newHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int measuredWidth = 0;
            int measuredHeight = 0;
            try {
                View view = recyclerView.getViewForPosition(0);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(newWidthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(newHeightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    // the first item's size is used for every item
                    measuredWidth = view.getMeasuredWidth();
                    measuredHeight = view.getMeasuredHeight();
                    recyclerView.recycleView(view);
                }
            } catch (Exception e) {
                // Any failure leaves both measured sizes at 0, so the result is padding only, or
                // the exact parent size.
                e.printStackTrace();
            }

            int width;
            int height;
            // 0 is LinearLayoutManager.HORIZONTAL. Example: horizontal, 5 items, first item 40
            // wide and 60 tall, gives width 200 and height 60.
            if (getOrientation() == 0) {
                width = measuredWidth * getItemCount();
                height = measuredHeight;
            } else {
                width = measuredWidth;
                height = measuredHeight * getItemCount();
            }
            // Example: width 200 with AT_MOST and padding 8 and 8 gives 216. Only EXACTLY replaces
            // the computed value with the parent size.
            width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight();
            height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(width, height);
        } else {
            // With an empty adapter nothing is measured, and non-exact dimensions collapse to 0.
            int width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : 0;
            int height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : 0;
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Passes orientation 0 (horizontal) and no reverse layout to the superclass.
     */
    protected CustomLinearLayoutManager() {
        super(null, 0, false);
    }
}
