/*
 * A RecyclerView with no behavior of its own; its three constructors pass their arguments
 * unchanged to RecyclerView's.
 */
package com.cylalor.explore.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The explore module's RecyclerView, which {@link ScrollRecyclerView} extends.
 */
public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
    }

    /**
     * Used when inflated from a layout, where attrs carries the XML attributes.
     */
    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
