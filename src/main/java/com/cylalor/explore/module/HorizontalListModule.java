/*
 * Builds an explore-feed module that shows child items as cover cards in a horizontally scrolling
 * grid. ModuleVo.init parses the module JSON into title styles, layout numbers and an item list.
 * initData stores that value object, and onCreateView then inflates the layout, binds the title,
 * converts sizes through initSize and wires a horizontal GridLayoutManager, the adapter and the
 * spacing decoration. On every bind, HorizontalListAdapter reads the module's size fields and the
 * textInCoverImage mode to size each card and pick its text views. initData must run before
 * onCreateView, which returns null while baseVo is unset.
 */
package com.cylalor.explore.module;

import app.style.CoverStyle;
import app.style.ExploreConfig;
import app.style.IconStyle;
import app.style.TextStyle;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calvavan.legsworkout.buttandleg.R;

import inflater.LayoutInflaterUtils;

import helper.ExploreItemDecoration;
import helper.ExploreTitleBinder;
import helper.ExploreTracker;

import com.google.firebase.storage.w_2;
import com.cylalor.explore.view.CoverView;
import com.cylalor.explore.view.IconView;

import vo.ExploreModuleVo;

import app.util2.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import event.ClickEvent;
import event.ModuleArgs;

public final class HorizontalListModule extends ExploreModuleBase<HorizontalListModule.ModuleVo> {
    /**
     * Defaults used when the style JSON lacks the matching key. ModuleVo and init repeat the width
     * and margin defaults as literals, so a change must be made in both places.
     */
    private static final int COVERIMAGE_HEIGHT_DEFAULT = 95;
    private static final int COVERIMAGE_LEFTMARGIN_DEFAULT = 0;
    private static final int COVERIMAGE_RIGHTMARGIN_DEFAULT = 8;
    private static final int COVERIMAGE_WIDTH_DEFAULT = 130;
    /**
     * getModuleType and ModuleVo.getModuleType both return the literal 9, so all three values must
     * change together.
     */
    public static final int TYPE = 9;
    /**
     * Set by initData and read by onCreateView, initSize and the adapter.
     */
    private ModuleVo baseVo;
    /**
     * Copies of the cover size and margins that initSize takes from baseVo after running them
     * through w_2.a. The adapter sizes every card from these fields, not from baseVo.
     */
    private int coverImageHeight;
    private int coverImageMarginLeft;
    private int coverImageMarginRight;
    private int coverImageWidth;
    private HorizontalListAdapter horizontalListAdapter;
    /**
     * Width of one item cell: the cover width plus both cover margins, each taken after w_2.a.
     * With the defaults, the inputs are 130, 0 and 8.
     */
    private int itemWidth;

    @Override
    public int getModuleType() {
        return 9;
    }

    /**
     * Parsed configuration of one module. Each field keeps the default shown until init overwrites
     * it from the JSON.
     */
    public static class ModuleVo extends ExploreModuleVo {
        private TextStyle moduleContentStyle;
        public int moduleId;
        private TextStyle moduleNameStyle;
        private List<ItemVo> itemList = new ArrayList();
        public int coverImageHeight = HorizontalListModule.COVERIMAGE_HEIGHT_DEFAULT;
        public int coverImageWidth = 130;
        public int coverImageMarginLeft = 0;
        public int coverImageMarginRight = 8;
        public int marginBottom = 0;
        /**
         * Selects where item text is drawn. In onBindViewHolder, 2, 3 and 4 pick the inner, centre
         * and top text views, and any other value falls back to the outer name view.
         */
        public int textInCoverImage = 1;
        /**
         * Used as the span count for both the horizontal GridLayoutManager and
         * GridSpacingItemDecoration. init keeps it at 1 or more.
         */
        public int rownum = 1;
        /**
         * Gap above every item outside the first row. It is passed through w_2.a before reaching
         * GridSpacingItemDecoration.
         */
        public int rowMargin = 0;

        @Override
        public int getModuleType() {
            return 9;
        }

        @Override
        public boolean init(int moduleId, JSONObject object, ModuleArgs moduleArgs, Object obj) {
            try {
                this.moduleId = moduleId;
                JSONObject data = object.getJSONObject("data");
                if (data.has("modname")) {
                    this.moduleNameStyle = new TextStyle(data.getJSONObject("modname"));
                }
                if (data.has("modcontent")) {
                    JSONObject modContent = data.getJSONObject("modcontent");
                    this.moduleContentStyle = new TextStyle(modContent);
                }
                this.marginBottom = ExploreTitleBinder.readMarginBottom(object);
                if (object.has("rownum")) {
                    // A value of zero or below becomes 1, so rownum -2 gives 1. GridLayoutManager
                    // rejects span counts below one.
                    int optInt = object.optInt("rownum", 1);
                    this.rownum = optInt;
                    if (optInt <= 0) {
                        this.rownum = 1;
                    }
                }
                if (object.has("rowmargin")) {
                    this.rowMargin = object.optInt("rowmargin", 0);
                }
                // If the key is absent, the default 1 selects the outer name view in the adapter.
                if (object.has("submodname_position")) {
                    this.textInCoverImage = object.optInt("submodname_position", 1);
                }
                // Only keys present in style override the defaults. A value that optInt cannot
                // read as a number falls back to the same default.
                if (object.has("style")) {
                    JSONObject style = object.getJSONObject("style");
                    if (style.has("itemheight")) {
                        this.coverImageHeight = style.optInt("itemheight", HorizontalListModule.COVERIMAGE_HEIGHT_DEFAULT);
                    }
                    if (style.has("itemwidth")) {
                        this.coverImageWidth = style.optInt("itemwidth", 130);
                    }
                    if (style.has("marginleft")) {
                        this.coverImageMarginLeft = style.optInt("marginleft", 0);
                    }
                    if (style.has("marginright")) {
                        this.coverImageMarginRight = style.optInt("marginright", 8);
                    }
                }
                if (data.has("childs")) {
                    // childs must hold a datavalue array; otherwise getJSONObject or getJSONArray
                    // throws and init returns false.
                    JSONArray children = data.getJSONObject("childs").getJSONArray("datavalue");
                    for (int index = 0; index < children.length(); index++) {
                        JSONObject child = children.getJSONObject(index);
                        if (child != null) {
                            JSONObject childData = child.getJSONObject("data");
                            if (childData != null) {
                                ItemVo itemVo = new ItemVo();
                                // name and icon are required for each child, and a child missing
                                // either throws and aborts the rest of the parse. shortcontent and
                                // smallicon are optional and stay null when absent.
                                JSONObject name = childData.getJSONObject("name");
                                itemVo.nameStyle = new TextStyle(name);
                                if (childData.has("shortcontent")) {
                                    itemVo.shortContentStyle = new TextStyle(childData.getJSONObject("shortcontent"));
                                }
                                itemVo.coverStyle = new CoverStyle(childData.getJSONObject("icon"));
                                if (childData.has("smallicon")) {
                                    itemVo.iconStyle = new IconStyle(childData.getJSONObject("smallicon"));
                                }
                                if (child.has("clickevent")) {
                                    child.getJSONObject("clickevent");
                                    // Items with a click event are rejected.
                                    continue;
                                }
                                // Only children without clickevent reach the list, so clickEvent
                                // on every stored ItemVo stays null.
                                this.itemList.add(itemVo);
                            }
                        }
                    }
                    // Returns true even when every child was skipped and itemList is empty.
                    return true;
                }
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * One card: a cover style, an optional small icon, a name style and an optional short-text
         * style.
         */
        public static class ItemVo {
            public ClickEvent clickEvent;
            public CoverStyle coverStyle;
            public IconStyle iconStyle;
            public TextStyle nameStyle;
            public TextStyle shortContentStyle;
        }
    }

    public HorizontalListModule(Activity activity) {
        super(activity);
    }

    /**
     * Runs the four cover numbers through w_2.a and writes the results back into baseVo. It then
     * derives itemWidth and copies the values into the module fields that the adapter reads. It
     * needs baseVo set and does nothing without an activity.
     */
    private void initSize() {
        Activity activity = this.mActivity;
        if (activity == null) {
            return;
        }
        ModuleVo moduleVo = this.baseVo;
        moduleVo.coverImageHeight = w_2.a(activity, moduleVo.coverImageHeight);
        ModuleVo moduleVo2 = this.baseVo;
        moduleVo2.coverImageWidth = w_2.a(this.mActivity, moduleVo2.coverImageWidth);
        ModuleVo moduleVo3 = this.baseVo;
        moduleVo3.coverImageMarginLeft = w_2.a(this.mActivity, moduleVo3.coverImageMarginLeft);
        ModuleVo moduleVo4 = this.baseVo;
        moduleVo4.coverImageMarginRight = w_2.a(this.mActivity, moduleVo4.coverImageMarginRight);
        ModuleVo moduleVo5 = this.baseVo;
        // For example, with the defaults this is w_2.a(130) + w_2.a(0) + w_2.a(8).
        this.itemWidth = moduleVo5.coverImageWidth + moduleVo5.coverImageMarginLeft + moduleVo5.coverImageMarginRight;
        ModuleVo moduleVo6 = this.baseVo;
        this.coverImageHeight = moduleVo6.coverImageHeight;
        this.coverImageWidth = moduleVo6.coverImageWidth;
        this.coverImageMarginLeft = moduleVo6.coverImageMarginLeft;
        this.coverImageMarginRight = moduleVo6.coverImageMarginRight;
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        View inflate = LayoutInflaterUtils.inflate(viewGroup, StringDecoder.getInstance().isRtl(this.mActivity) ? R.layout.explore_module_horizontallist_rtl : R.layout.explore_module_horizontallist, viewGroup, false);
        ModuleVo moduleVo = this.baseVo;
        if (moduleVo == null || moduleVo.itemList == null || this.mActivity == null) {
            return null;
        }
        // Reported once per created view, before any item binds report their own show events.
        ExploreTracker.onModuleShow(moduleVo.moduleId);
        ExploreTitleBinder.bind(inflate, this.baseVo.moduleNameStyle, this.baseVo.moduleContentStyle);
        // Must come before the adapter is attached, because onBindViewHolder sizes cards from the
        // fields this call fills.
        initSize();
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.explore_recycler);
        recyclerView.setNestedScrollingEnabled(false);
        // rownum becomes the span count. With HORIZONTAL orientation the spans are rows, so
        // positions fill each column top to bottom before moving right.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.mActivity, this.baseVo.rownum);
        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        HorizontalListAdapter horizontalListAdapter = new HorizontalListAdapter(this.mActivity, this.baseVo.itemList);
        this.horizontalListAdapter = horizontalListAdapter;
        recyclerView.setAdapter(horizontalListAdapter);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = w_2.a(this.mActivity, this.baseVo.marginBottom);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.addOnScrollListener(new ExploreItemDecoration(this.mActivity, this.baseVo.moduleId));
        // The row gap from rowMargin and the left inset from the shared ExploreConfig margin both
        // pass through w_2.a. Index -1 appends the decoration after any existing ones.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(this.baseVo.rownum, w_2.a(this.mActivity, this.baseVo.rowMargin), w_2.a(this.mActivity, ExploreConfig.getInstance().margin)), -1);
        return inflate;
    }

    @Override
    public void initData(ModuleVo moduleVo) {
        this.baseVo = moduleVo;
    }

    /**
     * Binds ItemVo entries to card views using the outer module's sizes and text mode, so it
     * relies on initSize having run.
     */
    public class HorizontalListAdapter extends RecyclerView.Adapter<HorizontalListAdapter.HorizontalListViewHolder> {
        private Activity activity;
        private List<ModuleVo.ItemVo> list;

        public HorizontalListAdapter(Activity activity, List<ModuleVo.ItemVo> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // When created by onCreateView, the list held here is baseVo.itemList itself.
            return this.list.size();
        }

        /**
         * Clears the held list, copies the new entries in, then redraws all rows. When the held
         * list is the module's itemList, that list is replaced in place.
         */
        public void update(List<ModuleVo.ItemVo> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public HorizontalListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Picks the RTL item layout when StringDecoder reports right-to-left for the activity.
            // The view type is ignored, so every row uses the same layout.
            return new HorizontalListViewHolder(LayoutInflaterUtils.inflate(viewGroup, StringDecoder.getInstance().isRtl(HorizontalListModule.this.mActivity) ? R.layout.explore_module_horizontallist_item_rtl : R.layout.explore_module_horizontallist_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(HorizontalListViewHolder horizontalListViewHolder, int i) {
            if (this.activity == null) {
                return;
            }
            try {
                if (HorizontalListModule.this.baseVo != null) {
                    // Each branch shows one text area for the mode and hides the others shown in
                    // that branch.
                    if (HorizontalListModule.this.baseVo.textInCoverImage == 4) {
                        horizontalListViewHolder.explore_name_tv_in.setVisibility(View.GONE);
                        horizontalListViewHolder.explore_name_tv_out.setVisibility(View.GONE);
                        horizontalListViewHolder.explore_text_ll_center.setVisibility(View.GONE);
                        horizontalListViewHolder.explore_text_ll_top.setVisibility(View.VISIBLE);
                    } else if (HorizontalListModule.this.baseVo.textInCoverImage == 3) {
                        horizontalListViewHolder.explore_name_tv_in.setVisibility(View.GONE);
                        horizontalListViewHolder.explore_name_tv_out.setVisibility(View.GONE);
                        horizontalListViewHolder.explore_text_ll_top.setVisibility(View.GONE);
                        horizontalListViewHolder.explore_text_ll_center.setVisibility(View.VISIBLE);
                    } else if (HorizontalListModule.this.baseVo.textInCoverImage == 2) {
                        horizontalListViewHolder.explore_name_tv_out.setVisibility(View.GONE);
                        horizontalListViewHolder.explore_name_tv_top.setVisibility(View.GONE);
                        horizontalListViewHolder.explore_text_ll_center.setVisibility(View.GONE);
                        horizontalListViewHolder.explore_name_tv_in.setVisibility(View.VISIBLE);
                    } else {
                        horizontalListViewHolder.explore_name_tv_in.setVisibility(View.GONE);
                        horizontalListViewHolder.explore_text_ll_center.setVisibility(View.GONE);
                        horizontalListViewHolder.explore_text_ll_top.setVisibility(View.GONE);
                        horizontalListViewHolder.explore_name_tv_out.setVisibility(View.VISIBLE);
                    }
                }
                // The cover card gets the converted width, height and margins, and the item root
                // gets itemWidth. Card plus margins therefore fill the cell exactly, for example
                // 130 + 0 + 8 before conversion.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(HorizontalListModule.this.coverImageWidth, HorizontalListModule.this.coverImageHeight);
                layoutParams.leftMargin = HorizontalListModule.this.coverImageMarginLeft;
                layoutParams.rightMargin = HorizontalListModule.this.coverImageMarginRight;
                // Only modes 2 and 3 add a bottom margin equal to the explore_view_elevation
                // dimension; other modes keep 0.
                if (HorizontalListModule.this.baseVo != null && (HorizontalListModule.this.baseVo.textInCoverImage == 2 || HorizontalListModule.this.baseVo.textInCoverImage == 3)) {
                    int elevationMargin = 0;
                    if (HorizontalListModule.this.mActivity != null) {
                        elevationMargin = (int) HorizontalListModule.this.mActivity.getResources().getDimension(R.dimen.explore_view_elevation);
                    }
                    layoutParams.bottomMargin = elevationMargin;
                }
                horizontalListViewHolder.explore_iconcard.setLayoutParams(layoutParams);
                horizontalListViewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(HorizontalListModule.this.itemWidth, -2));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null entry returns after sizing, so its text and cover are not rebound.
            ModuleVo.ItemVo itemVo = this.list.get(i);
            if (itemVo == null) {
                return;
            }
            HorizontalListModule horizontalListModule = HorizontalListModule.this;
            // Every bind reports a show, so a position scrolled back into view is reported again.
            ExploreTracker.onItemShow(horizontalListModule.baseVo.moduleId, i);
            if (itemVo.iconStyle != null) {
                // The icon is shown only when apply returns true, and its background is then set
                // to 0, which is transparent.
                if (itemVo.iconStyle.apply(horizontalListViewHolder.explore_smallIcon, -1, -1)) {
                    horizontalListViewHolder.explore_smallIcon.setBackgroundColor(0);
                    horizontalListViewHolder.explore_smallIcon.setVisibility(View.VISIBLE);
                } else {
                    horizontalListViewHolder.explore_smallIcon.setVisibility(View.GONE);
                }
            } else {
                horizontalListViewHolder.explore_smallIcon.setVisibility(View.GONE);
            }
            // The name goes to the view that matches the mode set above. Short content can appear
            // only in modes 4 and 3, and only when its style applies.
            if (itemVo.nameStyle != null) {
                if (HorizontalListModule.this.baseVo.textInCoverImage == 4) {
                    itemVo.nameStyle.apply(horizontalListViewHolder.explore_name_tv_top);
                    if (itemVo.shortContentStyle != null && itemVo.shortContentStyle.apply(horizontalListViewHolder.explore_shortcontent_tv_top)) {
                        horizontalListViewHolder.explore_shortcontent_tv_top.setVisibility(View.VISIBLE);
                    } else {
                        horizontalListViewHolder.explore_shortcontent_tv_top.setVisibility(View.GONE);
                    }
                } else if (HorizontalListModule.this.baseVo.textInCoverImage == 3) {
                    itemVo.nameStyle.apply(horizontalListViewHolder.explore_name_tv_center);
                    if (itemVo.shortContentStyle != null && itemVo.shortContentStyle.apply(horizontalListViewHolder.explore_shortcontent_tv_center)) {
                        horizontalListViewHolder.explore_shortcontent_tv_center.setVisibility(View.VISIBLE);
                    } else {
                        horizontalListViewHolder.explore_shortcontent_tv_center.setVisibility(View.GONE);
                    }
                } else if (HorizontalListModule.this.baseVo.textInCoverImage == 2) {
                    itemVo.nameStyle.apply(horizontalListViewHolder.explore_name_tv_in);
                } else {
                    itemVo.nameStyle.apply(horizontalListViewHolder.explore_name_tv_out);
                }
            }
            if (itemVo.coverStyle != null) {
                itemVo.coverStyle.apply(horizontalListViewHolder.explore_iconcard);
            }
            // Setting a listener makes the card clickable even though the handler does nothing.
            horizontalListViewHolder.explore_iconcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Items carry no click action.
                }
            });
        }

        /**
         * Looks up every text and icon variant once per holder. explore_name_tv_out maps to the
         * explore_name_tv id.
         */
        public class HorizontalListViewHolder extends RecyclerView.ViewHolder {
            CoverView explore_iconcard;
            TextView explore_name_tv_center;
            TextView explore_name_tv_in;
            TextView explore_name_tv_out;
            TextView explore_name_tv_top;
            IconView explore_smallIcon;
            TextView explore_shortcontent_tv_center;
            TextView explore_shortcontent_tv_top;
            LinearLayout explore_text_ll_center;
            LinearLayout explore_text_ll_top;

            public HorizontalListViewHolder(View view) {
                super(view);
                this.explore_iconcard = (CoverView) view.findViewById(R.id.explore_iconcard);
                this.explore_name_tv_out = (TextView) view.findViewById(R.id.explore_name_tv);
                this.explore_smallIcon = (IconView) view.findViewById(R.id.explore_smallicon);
                this.explore_name_tv_in = (TextView) view.findViewById(R.id.explore_name_tv_in);
                this.explore_text_ll_center = (LinearLayout) view.findViewById(R.id.explore_text_ll_center);
                this.explore_name_tv_center = (TextView) view.findViewById(R.id.explore_name_tv_center);
                this.explore_shortcontent_tv_center = (TextView) view.findViewById(R.id.explore_shortcontent_tv_center);
                this.explore_text_ll_top = (LinearLayout) view.findViewById(R.id.explore_text_ll_top);
                this.explore_name_tv_top = (TextView) view.findViewById(R.id.explore_name_tv_top);
                this.explore_shortcontent_tv_top = (TextView) view.findViewById(R.id.explore_shortcontent_tv_top);
            }
        }
    }

    /**
     * Adds a top gap to every item outside the first row and a left inset to items in the first
     * column. This matches a horizontal grid where positions fill rows top to bottom within each
     * column.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int leftMargin;
        private int spacing;
        private int spanCount;

        public GridSpacingItemDecoration(int spanCount, int spacing, int leftMargin) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.leftMargin = leftMargin;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            try {
                int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
                // With spanCount 2, positions 1, 3 and 5 sit in the second row and get the top
                // spacing.
                if (childAdapterPosition % this.spanCount > 0) {
                    rect.top = this.spacing;
                }
                // Positions below spanCount form the first column, for example 0 and 1 when
                // spanCount is 2. A view with no adapter position gives -1, which gets this inset
                // but no top gap.
                if (childAdapterPosition < this.spanCount) {
                    rect.left = this.leftMargin;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
