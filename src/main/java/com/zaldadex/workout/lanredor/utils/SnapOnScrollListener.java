package com.zaldadex.workout.lanredor.utils;

import androidx.recyclerview.widget.RecyclerView;

public final class SnapOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Both callbacks have empty bodies and ignore all scroll events.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
