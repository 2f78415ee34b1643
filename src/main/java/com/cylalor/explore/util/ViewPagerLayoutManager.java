/*
 * Gives page-at-a-time horizontal scrolling by pairing LinearLayoutManager with a PagerSnapHelper,
 * and forwards page events to the public viewPagerListener. Attaching to a RecyclerView wires up
 * the snap helper and a child attach listener. scrollHorizontallyBy stores each scroll's direction
 * in drift, which the detach callback reads to tell whether a page left going forward.
 * onScrollStateChanged reports the snapped page once scrolling stops. The listener may be null,
 * and every callback checks it first.
 */
package com.cylalor.explore.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list that moves one page at a time, like a ViewPager, and reports the pages shown and left.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    public OnViewPagerListener viewPagerListener;

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /** Direction of the last scroll: >= 0 towards the next page. */
    private int drift;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // Fires when the newly attached child is the only one held, as when the first
                    // page is laid out into an empty list.
                    if (viewPagerListener != null && getChildCount() == 1) {
                        viewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    if (viewPagerListener != null) {
                        // A dx of 0 counts as forward, so isNext is true when no scroll has moved
                        // the list.
                        viewPagerListener.onPageRelease(drift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager() {
        // LinearLayoutManager doesn't use the context
        super(null, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && viewPagerListener != null) {
            View snapView = snapHelper.findSnapView(this);
            if (snapView != null) {
                int position = getPosition(snapView);
                // This is the page the snap helper settled on once idle; isBottom is true only for
                // the last adapter position.
                viewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before scrolling, so children detached during this scroll see its direction.
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public interface OnViewPagerListener {
        void onInitComplete();

        void onPageRelease(boolean isNext, int position);

        void onPageSelected(int position, boolean isBottom);
    }
}
