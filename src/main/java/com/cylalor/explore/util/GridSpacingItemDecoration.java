/*
 * Adds horizontal gaps between grid columns and a top gap above every row after the first, and
 * splits each horizontal gap so that all columns keep the same width.
 */
package com.cylalor.explore.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * GridRecycler间距装饰类
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Must be positive, since it is used as both divisor and modulus.
     */
    public int spanCount;
    public int spacing;


    public int topSpacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, int topSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - 0;// item position
        if (position >= 0) {
            int column = position % spanCount; // item column
            // With spanCount 3 and spacing 30, the left/right offsets are 0/20, 10/10 and 20/0.
            // Each cell gives up 20 in total, and neighbouring cells add up to 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = topSpacing; // item top
            }
        } else {
            // Views without an adapter position, such as ones being removed, get no offsets.
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
