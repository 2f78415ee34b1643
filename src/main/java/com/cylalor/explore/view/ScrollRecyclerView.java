/*
 * A list that stops a fling as soon as a new touch reaches it, so the touch starts from a still
 * list instead of being carried by leftover momentum.
 */
package com.cylalor.explore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

/**
 * 惯性滑动时收到触摸先停止滚动
 */

public class ScrollRecyclerView extends MyRecyclerView {
    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Settling means the list is moving with no finger down. Stopping here happens before the
        // parent decides whether to intercept the touch.
        if (getScrollState() == SCROLL_STATE_SETTLING) {
            stopScroll();
        }
        return super.onInterceptTouchEvent(e);
    }
}
