/*
 * Shows a module title above a grid of cover cards with a configurable column count, item spacing,
 * card height and text placement. onCreateView inflates the layout, records a module show, and
 * attaches the RecyclerView, a GridLayoutManager using columnCount, the inner adapter and a
 * spacing decoration. The list then wraps its content, inset by the configured side margin. The
 * inner adapter reads the module's baseVo on each bind to place the text, size the card and record
 * item shows. initData must run before onCreateView.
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
import com.cylalor.explore.util.GridSpacingItemDecoration;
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

public class GridCardListModule extends ExploreModuleBase<GridCardListModule.ModuleVo> {

    /**
     * Matches TYPE_GRIDCARD_LIST_MODULE in the base class.
     */
    public static final int TYPE = 15;

    @Override
    public int getModuleType() {
        return TYPE;
    }


    private ModuleVo baseVo;
    private RecyclerView explore_recycler;

    private GridCardListAdapter gridCardListAdapter;

    public GridCardListModule(Activity context) {
        super(context);

    }


    @Override
    public View onCreateView(ViewGroup container) {
        // Missing data or a cleared activity yields null, so the base class shows a hidden empty
        // view.
        if (null == baseVo || null == mActivity || null == baseVo.listItemVos) {
            return null;
        }


        View view = LayoutInflaterUtils.inflate(container,
                StringDecoder.getInstance().isRtl(mActivity) ? R.layout.explore_module_gridcardlist_rtl : R.layout.explore_module_gridcardlist, container, false);

        ExploreTitleBinder.bindTitleAndContent(view, baseVo.moduleName, baseVo.moduleContent);

        //模块统计
        ExploreTracker.trackModuleShow(baseVo.moduleId);

        explore_recycler = (RecyclerView) view.findViewById(R.id.explore_recycler);

        explore_recycler.setNestedScrollingEnabled(false);

        //创建一个网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, baseVo.columnCount);

        explore_recycler.setLayoutManager(gridLayoutManager);

        gridCardListAdapter = new GridCardListAdapter(mActivity, baseVo.listItemVos);
        explore_recycler.setAdapter(gridCardListAdapter);

        //item 的marginout
        int right;
        int bottom;
        // Only positive values are used; zero or a negative value falls back to 8 for the right
        // spacing and 10 for the bottom spacing before passing through w_2.a.
        if (baseVo.itemMarginRight > 0) {
            right = (int) w_2.a(mActivity,
                    baseVo.itemMarginRight);
        } else {
            right = (int) w_2.a(mActivity, 8);
        }
        if (baseVo.itemMarginBottom > 0) {
            bottom = (int) w_2.a(mActivity,
                    baseVo.itemMarginBottom);
        } else {
            bottom = (int) w_2.a(mActivity, 10);
        }

        // A negative index appends the decoration; the RecyclerView was just inflated, so repeated
        // onCreateView calls do not stack decorations.
        explore_recycler.addItemDecoration(
                new GridSpacingItemDecoration(baseVo.columnCount, right,
                        bottom), -1);

        if (baseVo != null && baseVo.listItemVos != null) {
            //设置列表高度
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // 第一个字段表示 marginleft 靠左x的位置
            layoutParams.leftMargin = w_2.a(mActivity, ExploreConfig.getInstance().sideMargin);
            // Unlike the two-column module, the side margins are not reduced by an item margin,
            // because spacing comes from the decoration.
            layoutParams.rightMargin = w_2.a(mActivity, ExploreConfig.getInstance().sideMargin);
            // The module's bottom spacing is applied below the whole grid.
            layoutParams.bottomMargin = w_2.a(mActivity, baseVo.marginBottom);

            explore_recycler.setLayoutParams(layoutParams);

        }

        return view;
    }

    @Override
    public void initData(ModuleVo baseVo) {
        this.baseVo = baseVo;
    }


    public static class ModuleVo extends ExploreModuleVo {
        //模块标题
        public TextStyle moduleName;
        public TextStyle moduleContent;
        /**
         * Starts empty, so the adapter can count items before any are added.
         */
        public List<ItemVo> listItemVos = new ArrayList<>();

        public int marginBottom = 0;
        /**
         * Values of 0 or less mean the right spacing defaults to 8 before conversion.
         */
        public int itemMarginRight;//每个item A的一边的margin右
        public int itemMarginBottom;//每个item 的margin底
        /**
         * Card height is changed only when this is above 0; otherwise the item layout's own height
         * stands.
         */
        public int cardHeight = 0;
        /**
         * Passed to both the layout manager and the spacing decoration, so columns and gaps stay
         * in step.
         */
        public int columnCount = 2;
        /**
         * Only the value 4 puts the text over the cover; the default 1 and any other value place
         * it outside.
         */
        public int textInCoverImage = 1;
        public int moduleId;

        /**
         * One grid card: its name and description styles, cover style and click event.
         */
        public static class ItemVo {
            //内容样式
            public TextStyle name;
            public TextStyle des;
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
     * Non-static inner adapter, so it reads the module's baseVo for text placement, card height
     * and tracking.
     */
    public class GridCardListAdapter extends RecyclerView.Adapter<GridCardListAdapter.GridCardListHolder> {

        private List<ModuleVo.ItemVo> list;
        private Activity activity;


        public GridCardListAdapter(Activity activity, List<ModuleVo.ItemVo> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(GridCardListHolder viewHolder, final int i) {
            // Binding is skipped when the activity passed to the adapter is null.
            if (null == activity) {
                return;
            }
            final GridCardListHolder holder = viewHolder;

            final ModuleVo.ItemVo item = list.get(i);
            if (null == item) {
                // Null entries are skipped without binding.
                return;
            }

            // 4: text is drawn on top of the cover image
            if (baseVo.textInCoverImage == 4) {
                // With textInCoverImage of 4 the overlay text block is shown and the outer block
                // hidden; for example the default 1 takes the else branch and does the reverse.
                holder.topTextLayout.setVisibility(View.VISIBLE);
                holder.outerTextLayout.setVisibility(View.GONE);
                item.name.apply(holder.topNameTv);
                item.des.apply(holder.topDesTv);
            } else {
                holder.topTextLayout.setVisibility(View.GONE);
                holder.outerTextLayout.setVisibility(View.VISIBLE);
                item.name.apply(holder.outerNameTv);
                item.des.apply(holder.outerDesTv);
            }
            // The cover style is applied in both text modes.
            item.item_bg.apply(holder.cardView);
            //卡片高度
            if (baseVo.cardHeight > 0) {
                // The params are cast to LinearLayout.LayoutParams, so the card must sit directly
                // inside a LinearLayout in the item layout or the cast throws.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.cardView
                        .getLayoutParams();
                // The height is set on every bind while cardHeight is positive, keeping recycled
                // holders consistent.
                params.height = (int) w_2.a(mActivity, baseVo.cardHeight);
                holder.cardView.setLayoutParams(params);
            }

            // Every bind of position i records a show for item i, including rebinds after
            // scrolling.
            Activity mActivity = GridCardListModule.this.mActivity;
            //单个统计
            ExploreTracker.trackItemShow(baseVo.moduleId, i);

            holder.cardView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                }
            });
        }

        @Override
        public GridCardListHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            // Both the RTL and the default item layout must define all seven ids the holder looks
            // up.
            View view = LayoutInflaterUtils.inflate(viewGroup, StringDecoder.getInstance().isRtl(mActivity) ? R.layout.explore_module_gridcardlist_item_rtl : R.layout.explore_module_gridcardlist_item, viewGroup, false);
            GridCardListHolder tipsCardListHolder = new GridCardListHolder(view);
            return tipsCardListHolder;
        }

        /**
         * Keeps references to both the outer and the overlay text views, so a bind can switch
         * placement by visibility without inflating again.
         */
        public class GridCardListHolder extends RecyclerView.ViewHolder {
            com.cylalor.explore.view.CoverView cardView;
            TextView outerNameTv;
            TextView topNameTv;
            TextView outerDesTv;
            TextView topDesTv;
            LinearLayout outerTextLayout;
            LinearLayout topTextLayout;


            public GridCardListHolder(View itemView) {
                super(itemView);

                cardView = itemView.findViewById(R.id.explore_cardview);
                outerNameTv = itemView.findViewById(R.id.name_tv);
                outerDesTv = itemView.findViewById(R.id.des_tv);
                outerTextLayout = itemView.findViewById(R.id.explore_text_ll_outer);
                topTextLayout = itemView.findViewById(R.id.explore_text_ll_top);
                topNameTv = itemView.findViewById(R.id.explore_name_tv_top);
                topDesTv = itemView.findViewById(R.id.explore_shortcontent_tv_top);
            }
        }
    }


}
