/*
 * A paged list module of type 3 that groups rows into pages and shows them in a RecyclerView
 * driven by a ViewPagerLayoutManager. initData copies the page lists, titles and sizes from the
 * value object; onCreateView then binds the title, fixes the list height from rows per page and
 * row height, and calls initViewPager to attach the adapter. Item shows are reported once per
 * page, with sendedPageSet recording which pages have been sent. initData has to run before
 * onCreateView, because initSize converts the copied dp sizes to pixels in place.
 */
package com.cylalor.explore.module;

import app.style.ExploreConfig;
import app.style.IconStyle;
import app.style.TextStyle;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.StringDecoder;

import calvavan.legsworkout.buttandleg.R;

import com.google.firebase.storage.DpConverter;
import com.cylalor.explore.util.ViewPagerLayoutManager;
import com.cylalor.explore.view.IconView;

import event.ClickEvent;
import event.ModuleArgs;

import helper.ExploreItemDecoration;
import helper.ExploreTag;
import helper.ExploreTitleBinder;
import helper.ExploreTracker;
import helper.NoDoubleClickListener;

import vo.ExploreModuleVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import inflater.LayoutInflaterUtils;

public final class PageListModule extends ExploreModuleBase<PageListModule.ListModuleVo> {

    // 分屏列表模块
    public static final int TYPE = 3;

    private TextStyle moduleName;
    private TextStyle moduleContent;
    // 一页显示三行
    private static final int PAGE_ITEM = 3;
    private static final int NAME_TEXT_SIZE = 18;
    private static final int CONTENT_TEXT_SIZE = 14;
    /**
     * Rows per page, copied from the value object, which defaults it to PAGE_ITEM.
     */
    private int page_item;
    private int iconSize; // 单位dp
    private int iconMargin;
    private int iconMarginLeft;// 位置偏移值

    /**
     * Minimum row height in pixels from resources; it decides the extra icon margin and where the
     * divider line is anchored.
     */
    private float minitemHeight;
    private int itemWidth;
    private int marginBottom = 0;
    private int itemMarginLeft = 0;
    private static final int ICON_SIZE = 88;

    private List<List<ListModuleVo.ListItemVo>> listItemVos;
    private RecyclerView recyclerView;
    private ListViewPageAdapter listViewPageAdapter;
    private int moduleId;
    /**
     * Page indexes whose item shows have already been sent, so each page is reported at most once
     * per module instance.
     */
    private Set<Integer> sendedPageSet = new HashSet<>();

    public PageListModule(Activity activity) {
        super(activity);
    }

    /**
     * iconSize and iconMarginLeft are overwritten with their pixel values, so this expects them to
     * still hold the dp values copied by initData. Running it a second time without initData would
     * convert them again.
     */
    private void initSize() {
        if (mActivity == null) {
            return;
        }

        iconMargin = DpConverter.dpToPx(mActivity, 8);
        minitemHeight = mActivity.getResources().getDimension(R.dimen.explore_pagelist_item_minheight);
        iconSize = DpConverter.dpToPx(mActivity, iconSize);
        // If the icon is shorter than the minimum row height, half the gap is added to each side
        // margin. For example, if dpToPx gives 176 for the icon and 16 for the margin, and
        // minitemHeight is 200, then iconMargin becomes 16 + 12 = 28, and the compound assignment
        // truncates any fraction.
        if (iconSize < minitemHeight) {
            iconMargin += (minitemHeight - iconSize) / 2;
        }
        iconMarginLeft = DpConverter.dpToPx(mActivity, iconMarginLeft);
    }


    @Override
    public int getModuleType() {
        return TYPE;
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        if (mActivity == null) {
            return null;
        }

        ExploreTracker.sendModuleShow(moduleId);

        int layout = R.layout.explore_module_pagelist;
        if (StringDecoder.getInstance().isRtl(mActivity)) {
            layout = R.layout.explore_module_pagelist_rtl;
        }
        LinearLayout view = (LinearLayout) LayoutInflaterUtils.inflate(viewGroup, layout, viewGroup, false);

        ExploreTitleBinder.bind(view, moduleName, moduleContent);

        recyclerView = (RecyclerView) view.findViewById(R.id.explore_rv);
        recyclerView.setNestedScrollingEnabled(false);
        // 按每页的行数计算并固定recyclerview高度
        initSize();
        // Each row is iconSize + 2 × iconMargin tall, and the list is exactly page_item rows high.
        // With the numbers above that is (176 + 56) × 3 = 696 px.
        int listHeight = (iconSize + iconMargin * 2) * page_item;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listHeight);
        layoutParams.bottomMargin = DpConverter.dpToPx(mActivity, marginBottom);
        recyclerView.setLayoutParams(layoutParams);

        recyclerView.addOnScrollListener(new ExploreItemDecoration(mActivity, moduleId));
        // This global left margin is added to every row's icon offset in onBindViewHolder.
        itemMarginLeft = DpConverter.dpToPx(mActivity, ExploreConfig.getInstance().marginLeft);
        initViewPager();

        return view;
    }

    /**
     * 处理position和size
     */
    private void initViewPager() {
        // Without data, no layout manager or adapter is set, and the RecyclerView stays empty.
        if (mActivity == null || listItemVos == null) {
            return;
        }

        int margin = DpConverter.dpToPx(mActivity, 40);
        // Every page except the last is this wide, the screen width minus 40dp. For example, 1080
        // − 80 = 1000 px if 40dp converts to 80.
        itemWidth = mActivity.getResources().getDisplayMetrics().widthPixels - margin;

        ViewPagerLayoutManager pagerLayoutManager = new ViewPagerLayoutManager();
        pagerLayoutManager.viewPagerListener = new ViewPagerLayoutManager.OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // Repeated callbacks for the page already current are ignored, so only real page
                // changes are tracked.
                if (position == mThisPosition) {
                    return;
                }
                mThisPosition = position;
                sendedPagePosition(mThisPosition);
            }
        };

        // Page 0 is reported here. The listener ignores position 0 at first, because mThisPosition
        // also starts at 0.
        sendedPagePosition(0);
        recyclerView.setLayoutManager(pagerLayoutManager);
        listViewPageAdapter = new ListViewPageAdapter(mActivity, listItemVos);
        recyclerView.setAdapter(listViewPageAdapter);
    }

    // 当前item
    private int mThisPosition = 0;

    /**
     * Each non-null item on the page sends one show event, using the page index rather than the
     * item index. A page 1 with three items sends (moduleId, 1) three times. Exceptions are
     * printed and then swallowed.
     */
    private void sendedPagePosition(int position) {
        try {
            if (listItemVos == null) {
                return;
            }
            if (listItemVos.size() <= position) {
                return;
            }
            // This local name hides the field of the same name inside this method.
            List<ListModuleVo.ListItemVo> listItemVos = this.listItemVos.get(position);
            if (listItemVos == null) {
                return;
            }
            if (sendedPageSet.contains(position)) {
                return;
            }

            for (ListModuleVo.ListItemVo listItemVo : listItemVos) {
                if (listItemVo == null) {
                    continue;
                }
                ExploreTracker.sendItemShow(moduleId, position);
            }

            // The page is marked only after a full pass, so an out-of-range or null page is not
            // recorded and can be tried again later.
            sendedPageSet.add(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(ListModuleVo data) {
        // A null argument keeps whatever state an earlier call set.
        if (data == null) {
            return;
        }

        // The outer list is held by reference; the adapter later receives this same object.
        this.listItemVos = data.listItemVos;
        moduleName = data.moduleName;
        moduleContent = data.moduleContent;
        page_item = data.page_item;
        iconSize = data.iconSize;
        iconMarginLeft = data.iconMarginLeft;
        marginBottom = data.marginBottom;
        moduleId = data.moduleId;
    }

    public static class ListModuleVo extends ExploreModuleVo {
        public int moduleId;
        public TextStyle moduleName;
        public TextStyle moduleContent;
        /**
         * Defaults used when the value object is not given other values: 3 rows per page, an 88dp
         * icon, and no extra margins.
         */
        public int page_item = PAGE_ITEM;
        public int iconSize = ICON_SIZE;
        public int iconMarginLeft = 0;
        public int marginBottom = 0;
        public List<List<ListItemVo>> listItemVos = new ArrayList<>();

        @Override
        public int getModuleType() {
            return TYPE;
        }

        @Override
        public boolean init(int moduleId, JSONObject moduleItem, ModuleArgs args, Object data) {
            return false;
        }

        public static class ListItemVo {
            public TextStyle name;
            public TextStyle shortContent;
            public ExploreTag tag;
            public IconStyle icon;
            public ClickEvent event;
        }
    }

    /**
     * Each adapter position is one page, and that page's rows are rebuilt from scratch on every
     * bind.
     */
    public class ListViewPageAdapter extends RecyclerView.Adapter<ListViewPageAdapter.ListViewHould> {

        private Activity context;
        private List<List<ListModuleVo.ListItemVo>> listItemVoList;

        public ListViewPageAdapter(Activity context, List<List<ListModuleVo.ListItemVo>> listItemVoList) {
            this.context = context;
            this.listItemVoList = listItemVoList;
        }

        @Override
        public ListViewHould onCreateViewHolder(ViewGroup parent, int viewType) {
            context.getLayoutInflater();
            View v = LayoutInflater.from(context).inflate(R.layout.explore_module_pagelist_viewpage, parent, false);
            return new ListViewHould(v);
        }

        public class ListViewHould extends RecyclerView.ViewHolder {
            public LinearLayout view;

            public ListViewHould(View itemView) {
                super(itemView);
                view = (LinearLayout) itemView;
            }
        }

        @Override
        public int getItemCount() {
            return listItemVoList.size();
        }

        @Override
        public void onBindViewHolder(final ListViewHould holder, int position) {
            // Only the last page takes the full width; the others take itemWidth. Row widths are
            // set the other way round further down.
            if (position == listItemVoList.size() - 1) {
                holder.view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                holder.view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            holder.view.setTag(position);
            // A recycled page still holds the rows of the page it showed before, so they are
            // removed before new ones are added.
            holder.view.removeAllViews();

            // 每个viewpage里的item，以listItemVos来创建
            for (final ListModuleVo.ListItemVo listItemVo : listItemVoList.get(position)) {

                int resId = R.layout.explore_module_pagelist_item;
                if (StringDecoder.getInstance().isRtl(mActivity)) {
                    resId = R.layout.explore_module_pagelist_item_rtl;
                }

                context.getLayoutInflater();
                View childView = LayoutInflater.from(context).inflate(resId, holder.view, false);
                IconView explore_icon = (IconView) childView.findViewById(R.id.explore_icon);
                TextView explore_name = (TextView) childView.findViewById(R.id.explore_name);
                TextView explore_shortcontent = (TextView) childView.findViewById(R.id.explore_shortcontent);
                View explore_view = childView.findViewById(R.id.line);
                TextView explore_tag = (TextView) childView.findViewById(R.id.explore_tag);

                if (position == listItemVoList.size() - 1) {
                    // On the last page each row is pinned to itemWidth while the page itself fills
                    // the parent; on other pages rows fill the narrower page.
                    childView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, iconSize + iconMargin * 2));
                } else {
                    childView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconSize + iconMargin * 2));
                }

                // icon竖直居中，水平方向贴靠父布局一侧
                ConstraintLayout.LayoutParams iconparams = new ConstraintLayout.LayoutParams(iconSize, iconSize);
                iconparams.bottomToBottom = 0;
                iconparams.topToTop = 0;
                if (StringDecoder.getInstance().isRtl(context)) {
                    iconparams.rightToRight = 0;
                    // In RTL the offset is applied from the right edge. In both directions it is
                    // the module's icon offset plus the global itemMarginLeft.
                    iconparams.rightMargin = iconMarginLeft + itemMarginLeft;
                } else {
                    iconparams.leftToLeft = 0;
                    iconparams.leftMargin = iconMarginLeft + itemMarginLeft;
                }
                explore_icon.setLayoutParams(iconparams);

                try {
                    // 根据icon大小决定line底部对齐的view
                    ConstraintLayout.LayoutParams linelayoutparams = (ConstraintLayout.LayoutParams) explore_view.getLayoutParams();
                    // When the row is taller than the icon, the line is aligned to explore_view;
                    // otherwise it is aligned to the icon's bottom. If the line's params are not
                    // ConstraintLayout params, the cast fails, is caught, and the line keeps its
                    // inflated layout.
                    if (minitemHeight > iconSize) {
                        linelayoutparams.bottomToBottom = R.id.explore_view;
                    } else {
                        linelayoutparams.bottomToBottom = R.id.explore_icon;
                    }
                    explore_view.setLayoutParams(linelayoutparams);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // name and icon are used without null checks, so every item must supply both.
                listItemVo.name.apply(explore_name);

                // 副标题显示
                if (listItemVo.shortContent != null && listItemVo.shortContent.apply(explore_shortcontent)) {
                    explore_shortcontent.setVisibility(View.VISIBLE);
                } else {
                    explore_shortcontent.setVisibility(View.GONE);
                }

                // tag标签显示
                selectTag(explore_tag, listItemVo.tag);

                // 图片处理
                listItemVo.icon.apply(explore_icon, iconSize, iconSize);

                childView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // 点击不做处理
                    }
                });

                // 模块childview对象
                holder.view.addView(childView);
            }
        }

        /**
         * The tag view is hidden both when there is no tag and when the adapter has no context to
         * resolve the tag text.
         */
        private void selectTag(TextView explore_tag, ExploreTag exploreTag) {
            if (exploreTag == null) {
                explore_tag.setVisibility(View.GONE);
            } else {
                if (context == null) {
                    explore_tag.setVisibility(View.GONE);
                    return;
                }
                explore_tag.setVisibility(View.VISIBLE);
                explore_tag.setText(exploreTag.getText(context));
            }
        }
    }
}
