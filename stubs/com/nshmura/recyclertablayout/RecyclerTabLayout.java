// Stand-in for nshmura's RecyclerTabLayout (not served): a tab strip on a RecyclerView whose adapter follows a ViewPager.
package com.nshmura.recyclertablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class RecyclerTabLayout extends RecyclerView {
    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The tabs' adapter: one tab per page of {@link #mViewPager}. */
    public abstract static class Adapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
        protected ViewPager mViewPager;

        public Adapter(ViewPager viewPager) {
            mViewPager = viewPager;
        }
    }
}
