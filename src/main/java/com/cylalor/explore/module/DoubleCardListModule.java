/*
 * Shows a module title above a two-column grid of cover cards, one card per item in the value
 * object. onCreateView inflates the layout, binds the title, records a module show, and attaches
 * the RecyclerView, a fixed two-span GridLayoutManager and the inner adapter. It then gives the
 * list an explicit height computed from the row count. The adapter is an inner class, so it reads
 * the module's baseVo and mActivity directly, binding each item's name and cover and recording an
 * item show on every bind. initData must run before onCreateView.
 */
package com.cylalor.explore.module;

import app.style.CoverStyle;
import app.style.ExploreConfig;
import app.style.TextStyle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calvavan.legsworkout.buttandleg.R;

import inflater.LayoutInflaterUtils;

import helper.ExploreTitleBinder;
import util.ExploreTracker;
import helper.NoDoubleClickListener;

import com.google.firebase.storage.w_2;
import com.cylalor.explore.view.CoverView;

import vo.ExploreModuleVo;

import app.util2.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import event.ClickEvent;
import event.ModuleArgs;

public final class DoubleCardListModule extends ExploreModuleBase<DoubleCardListModule.ModuleVo> {

    /**
     * Matches TYPE_DOUBLECARD_LIST_MODULE in the base class.
     */
    public static final int TYPE = 12;

    @Override
    public int getModuleType() {
        return TYPE;
    }


    private ModuleVo baseVo;
    /**
     * Hold the list and adapter from the latest onCreateView; each call replaces them.
     */
    private RecyclerView explore_recycler;

    private DoubleCardListAdapter doubleCardListAdapter;

    public DoubleCardListModule(Activity context) {
        super(context);

    }


    @Override
    public View onCreateView(ViewGroup container) {
        // Missing data or a cleared activity yields null, which the base class turns into a hidden
        // empty view.
        if (null == baseVo || null == mActivity || null == baseVo.listItemVos) {
            return null;
        }


        View view = LayoutInflaterUtils.inflate(container,
                StringDecoder.getInstance().isRtl(mActivity) ? R.layout.explore_module_doublecardlist_rtl : R.layout.explore_module_doublecardlist, container, false);

        ExploreTitleBinder.bindTitleAndContent(view, baseVo.moduleName, baseVo.moduleContent);

        //模块统计
        ExploreTracker.trackModuleShow(baseVo.moduleId);


        explore_recycler = (RecyclerView) view.findViewById(R.id.explore_recycler);

        // With nested scrolling off, scroll gestures are not handed up by this list as nested
        // scrolls, so the enclosing scrolling screen moves the content.
        explore_recycler.setNestedScrollingEnabled(false);

        //创建一个网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);

        // The span count is fixed at 2; unlike the grid module, this one has no configurable
        // column count.
        explore_recycler.setLayoutManager(gridLayoutManager);

        doubleCardListAdapter = new DoubleCardListAdapter(mActivity, baseVo.listItemVos);
        explore_recycler.setAdapter(doubleCardListAdapter);

        if (baseVo != null && baseVo.listItemVos != null) {

            //根据个数布局
            //设置列表高度

            int item_h = (int) mActivity.getResources().getDimension(R.dimen.explore_doublecardlist_item_height);
            // Each row is sized as the item height plus this margin on both top and bottom,
            // matching the height formula below.
            int item_margin = (int) mActivity.getResources().getDimension(R.dimen.explore_doublecardlist_item_margin);

            // Rows are the ceiling of count/2: 5 items give 5/2 + 5%2 = 2 + 1 = 3 rows, so h = 3 ×
            // (item_h + 2 × item_margin); an empty list gives height 0.
            int h = (item_h + item_margin * 2) * (baseVo.listItemVos.size() / 2 + baseVo.listItemVos.size() % 2);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, h);

            //第一个字段表示 marginleft 靠左x的位置
            layoutParams.leftMargin = w_2.a(mActivity, ExploreConfig.getInstance().sideMargin) - item_margin;
            // The outer side margins are the configured side margin less one item margin, so the
            // value can go negative when item_margin exceeds the converted side margin.
            layoutParams.rightMargin = w_2.a(mActivity, ExploreConfig.getInstance().sideMargin) - item_margin;
            // The module's own bottom spacing goes on the list, below the last row.
            layoutParams.bottomMargin = w_2.a(mActivity, baseVo.marginBottom);

            explore_recycler.setLayoutParams(layoutParams);

        }

        return view;
    }

    @Override
    public void initData(ModuleVo baseVo) {
        // Stored by reference; the adapter reads items from the same list object.
        this.baseVo = baseVo;
    }


    /**
     * Parsed settings for a two-column card list: the module title, its items and spacing.
     */
    public static class ModuleVo extends ExploreModuleVo {
        //模块标题
        public TextStyle moduleName;
        public TextStyle moduleContent;
        /**
         * Starts as an empty list, so the size-based height and getItemCount work with no items.
         */
        public List<ItemVo> listItemVos = new ArrayList<>();
        public int marginBottom = 0;
        public int moduleId;

        /**
         * One card: its text style, its cover style and its click event.
         */
        public static class ItemVo {
            //内容样式
            public TextStyle name;
            public CoverStyle item_bg;
            public ClickEvent event;
        }

        @Override
        public int getModuleType() {
            return TYPE;
        }


        @Override
        public boolean init(int moduleId, JSONObject JModData, ModuleArgs onExploreListenerDelegate, Object style) {

            return false;


        }

    }


    /**
     * Non-static inner adapter, so it reaches the enclosing module's baseVo and mActivity for
     * tracking and for choosing layouts.
     */
    public class DoubleCardListAdapter extends RecyclerView.Adapter<DoubleCardListAdapter.DoubleCardListHolder> {

        private List<ModuleVo.ItemVo> list;
        private Activity activity;


        public DoubleCardListAdapter(Activity activity, List<ModuleVo.ItemVo> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // Counts the list passed in, which is the value object's list itself, not a copy.
            return list.size();
        }

        @Override
        public void onBindViewHolder(DoubleCardListHolder viewHolder, final int i) {
            // Binding is skipped when the activity passed to the adapter is null.
            if (null == activity) {
                return;
            }
            final DoubleCardListHolder holder = viewHolder;

            final ModuleVo.ItemVo item = list.get(i);
            // Null entries are skipped without binding any views.
            if (null == item) {
                return;
            }

            item.name.apply(holder.name_tv);
            item.item_bg.apply(holder.explore_cardview);

            // Every bind of position i records a show for item i, so a card scrolled back into
            // view is counted again.
            Activity mActivity = DoubleCardListModule.this.mActivity;
            //单个统计
            ExploreTracker.trackItemShow(baseVo.moduleId, i);

            holder.explore_cardview.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                }
            });
        }

        @Override
        public DoubleCardListHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            // The layout choice uses the module's mActivity, not the adapter's activity field.
            View view = LayoutInflaterUtils.inflate(viewGroup, StringDecoder.getInstance().isRtl(mActivity) ? R.layout.explore_module_doublecardlist_item_rtl : R.layout.explore_module_doublecardlist_item, viewGroup, false);
            DoubleCardListHolder tipsCardListHolder = new DoubleCardListHolder(view);
            return tipsCardListHolder;
        }

        /**
         * Caches the cover and name views once per inflated item, so binding avoids repeated
         * findViewById calls.
         */
        public class DoubleCardListHolder extends RecyclerView.ViewHolder {
            CoverView explore_cardview;
            TextView name_tv;


            public DoubleCardListHolder(View itemView) {
                super(itemView);
                explore_cardview = (CoverView) itemView.findViewById(R.id.explore_cardview);
                name_tv = (TextView) itemView.findViewById(R.id.name_tv);

            }
        }
    }
}
