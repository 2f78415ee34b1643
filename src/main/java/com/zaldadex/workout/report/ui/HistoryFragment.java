/*
 * Shows workout history in a RecyclerView: a header item, then workouts fetched five at a time
 * through CommonHelper.loadWorkouts. Another page is appended whenever a scroll callback finds the
 * list at its bottom. Paging state is page, which sets the offset, and workoutsInfo, the last
 * WorkoutsInfo seen, which is passed into each load. The order is onAttach, which stores the
 * activity, then onCreateView, which inflates, then onActivityCreated, which calls setupViews to
 * reset that state and wire the adapter. The click-listener methods return fixed defaults that
 * subclasses can override.
 */
package com.zaldadex.workout.report.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.workout.data.model.IWorkoutModel;
import com.zaldadex.workout.data.model.WorkoutsInfo;
import com.zaldadex.workout.report.adapter.HistoryListAdapter;

import app.runtime.support.delegate.LazyHelper;
import app.workout.module.base.util.ScreenUtils;
import app.workout.module.report.R;
import app.workout.module.report.adapter.HistoryClickListener;
import app.workout.module.report.ui.HistoryAdapterInitializer;
import app.workout.module.report.ui.HistoryHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;

import shared.core.helper.extension.util.CommonHelper;

public class HistoryFragment extends Fragment implements HistoryClickListener {
    /**
     * Built on the first getAdapter call, with this fragment handed to the initializer.
     */
    public final Lazy adapter$delegate;
    public Activity mActivity;
    /**
     * Index of the last requested page. Scroll loads use page × 5 as the offset.
     */
    public int page;
    public HashMap _$_findViewCache;
    /**
     * Holds the header at index 0, then workouts in the order they were loaded.
     */
    public final ArrayList<IWorkoutModel> items;
    /**
     * Last WorkoutsInfo found in loaded data, fed back into every loadWorkouts call.
     */
    public WorkoutsInfo workoutsInfo;

    public HistoryFragment() {
        this.adapter$delegate = LazyHelper.lazy(new HistoryAdapterInitializer(this));
        this.items = new ArrayList();
    }

    public final HistoryListAdapter getAdapter() {
        return (HistoryListAdapter) this.adapter$delegate.getValue();
    }

    /**
     * Reads mActivity, so onAttach must already have run. onCreateView, its caller, satisfies
     * that.
     */
    public final int getLayoutId() {
        Activity activity = this.mActivity;
        // Both screen types use the same layout.
        return ScreenUtils.isLargeScreen(activity) ? R.layout.fragment_history : R.layout.fragment_history;
    }

    public void setupViews() {
        // Resets all paging state, so a recreated view starts again from the first page instead of
        // appending to old rows.
        this.items.clear();
        this.workoutsInfo = null;
        this.page = 0;
        // The second argument is an offset: page 0 gives 0 here, matching the page × 5 used when
        // scrolling.
        List<IWorkoutModel> firstPage = CommonHelper.loadWorkouts(this.workoutsInfo, this.page, 5);
        updateWorkoutsInfo(firstPage);
        this.items.add(HistoryHeader.INSTANCE);
        this.items.addAll(firstPage);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
        Activity activity = this.mActivity;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
        recyclerView2.setAdapter(getAdapter());
        getAdapter().setClickListener(this);
        ((RecyclerView) _$_findCachedViewById(R.id.recyclerView)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll callback at the bottom requests another page, and page advances
                // even if that page comes back empty. For example, the second bottom hit sets page
                // to 2 and loads offset 10, count 5. The adapter is refreshed only when rows
                // arrive.
                if (isScrolledToBottom(recyclerView)) {
                    page = page + 1;
                    List<IWorkoutModel> nextPage = CommonHelper.loadWorkouts(workoutsInfo, page * 5, 5);
                    updateWorkoutsInfo(nextPage);
                    if (nextPage.size() > 0) {
                        items.addAll(nextPage);
                        getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Bottom means the offset plus the visible extent reaches the total range. With range 2000,
     * extent 800 and offset 1200 the result is true. A null view gives false.
     */
    public final boolean isScrolledToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        int extent = recyclerView.computeVerticalScrollExtent();
        return recyclerView.computeVerticalScrollOffset() + extent >= recyclerView.computeVerticalScrollRange();
    }

    // Remembers the last WorkoutsInfo of the loaded page.
    public final void updateWorkoutsInfo(List<? extends IWorkoutModel> list) {
        // Scans backward, so the last WorkoutsInfo in the list wins. A null or empty list, or one
        // with no WorkoutsInfo, leaves the previous value in place.
        if (list != null && list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                IWorkoutModel model = list.get(i);
                if (model instanceof WorkoutsInfo) {
                    this.workoutsInfo = (WorkoutsInfo) model;
                    return;
                }
            }
        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null without caching when the fragment has no view yet. onDestroyView clears the
     * cache, so views from a destroyed hierarchy are not returned after the view is recreated.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public int getIconRes(int position, long key) {
        return R.drawable.ic_history_male;
    }

    public String getLabel(Context context, long key, int position) {
        return "";
    }

    /**
     * The boxed-Long overrides unbox the key, which throws on null, and delegate to the primitive
     * versions, so subclasses override those. The defaults are a fixed icon, an empty label, a
     * no-op page change and always enabled.
     */
    @Override
    public int getIconRes(int position, Long key) {
        return getIconRes(position, key.longValue());
    }

    @Override
    public String getLabel(Context context, Long key, int position) {
        return getLabel(context, key.longValue(), position);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Views exist by this point, so setupViews can find the RecyclerView.
        setupViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        this.mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent, so the layout_ attributes on the layout root are not resolved
        // against a container.
        return layoutInflater.inflate(getLayoutId(), null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onPageChanged(Long key, int position) {
        onPageChanged(key.longValue(), position);
    }

    public void onPageChanged(long key, int position) {
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
