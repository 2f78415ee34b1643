/*
 * Detects the first horizontal movement in either direction after the user starts dragging a
 * RecyclerView. A drag sets a flag, and the next scroll with a nonzero horizontal delta clears it.
 */
package com.cylalor.explore.util;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import lib.content.explore.util.EventTags;

import java.util.List;

/**
 * RecyclerView左右滑动打点
 */

public class RecyclerScrollLeftRightAnalytics extends RecyclerView.OnScrollListener {
    public int category;
    public Context context;
    /**
     * Set when a drag begins and cleared by the first horizontal scroll after it, so each drag
     * counts only once.
     */
    public boolean dragging = false;

    public RecyclerScrollLeftRightAnalytics(Context context, int category) {
        this.context = context;
        this.category = category;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragging = true;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Purely vertical scrolls have a dx of 0 and leave the flag set.
        if (dx > 0 && dragging) {
            dragging = false;
            if (context != null) {
                List<String> tagArray = EventTags.tags;
            }
        } else if (dx < 0 && dragging) {
            dragging = false;
            if (context != null) {
                List<String> tagArray = EventTags.tags;
            }
        }
    }
}
