/*
 * Builds an explore-page module that shows a vertical list of tips. The module keeps the data
 * object passed to initData. When onCreateView runs, it inflates an LTR or RTL layout, binds the
 * title, logs a show event and attaches a TipsListAdapter to a RecyclerView with nested scrolling
 * off. The adapter splits the tip list in two: each leading tip gets its own row with cover,
 * title, excerpt and like button, and the last subListSize tips are packed into one final row of
 * SubTipView children. The module and the adapter read the same data object, so initData must run
 * before onCreateView.
 */
package com.cylalor.explore.module;

import app.style.ExploreConfig;
import app.style.TextStyle;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import calvavan.legsworkout.buttandleg.R;

import inflater.LayoutInflaterUtils;

import helper.ExploreTitleBinder;
import helper.ExploreTracker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.firebase.storage.w_2;
import com.cylalor.likebutton.LikeButton;

import vo.ExploreModuleVo;
import vo.TipsInfo;

import app.util2.StringDecoder;

import com.cylalor.explore.view.SubTipView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.BaseRequestOptions;

import java.util.List;

import org.json.JSONObject;

import event.ModuleArgs;

import action.TipsListActions;

public class TipsListModule extends ExploreModuleBase<TipsListModule.TipsListModuleVo> {

    /**
     * Module type id, returned both here and by TipsListModuleVo.getModuleType, so the view module
     * and its data object match.
     */
    public static final int TYPE = 16;

    /**
     * Set by initData and read by onCreateView and by the adapter for sizes, titles and tracking
     * ids; the adapter is only built once this is non-null.
     */
    private TipsListModuleVo baseVo;
    private TipsListAdapter mAdapter;
    private RecyclerView explore_recycler;

    public TipsListModule(Activity activity) {
        super(activity);
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // With no data or no activity, no view is built and null is returned, so initData has to
        // run first.
        if (baseVo == null || mActivity == null) {
            return null;
        }
        // The layout is picked by the RTL check from StringDecoder, so both layouts must hold the
        // ids looked up below.
        View view = LayoutInflaterUtils.inflate(
                parent,
                StringDecoder.getInstance().isRtl(mActivity) ? R.layout.explore_module_tipslist_rtl :R.layout.explore_module_tipslist,
                parent,
                false
        );
        ExploreTitleBinder.bind(view, baseVo.moduleName, baseVo.moduleContent);
        ExploreTracker.trackModuleShow(baseVo.moduleId);

        explore_recycler = (RecyclerView) view.findViewById(R.id.explore_recycler);
        // Nested scrolling is off so that scrolling is left to the enclosing page rather than
        // shared with this list.
        explore_recycler.setNestedScrollingEnabled(false);
        explore_recycler.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        mAdapter = new TipsListAdapter(mActivity, baseVo.mTipsInfoList);
        explore_recycler.setAdapter(mAdapter);
        // Margins are set only when there is a tip list; otherwise the RecyclerView keeps the
        // parameters it got from inflation.
        if (baseVo != null && baseVo.mTipsInfoList != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The side margin is the configured page width minus 4, passed like marginBottom
            // through w_2.a before it is set; e.g. a pageWidth of 16 gives 12 before that step.
            float margin = (ExploreConfig.getInstance().pageWidth - 4);
            layoutParams.leftMargin = w_2.a(mActivity, margin);
            layoutParams.rightMargin = w_2.a(mActivity, margin);
            layoutParams.bottomMargin = w_2.a(mActivity, baseVo.marginBottom);
            explore_recycler.setLayoutParams(layoutParams);
        }
        return view;
    }

    @Override
    public void initData(TipsListModuleVo baseVo) {
        // Only stores the reference; a view already created keeps showing its old data until
        // onCreateView runs again.
        this.baseVo = baseVo;
    }

    public static class TipsListModuleVo extends ExploreModuleVo<TipsListActions> {
        private TextStyle moduleContent;
        private TextStyle moduleName;
        public int moduleId;
        /**
         * Bottom margin, 0 by default, passed through w_2.a in onCreateView.
         */
        public int marginBottom = 0;
        private List<TipsInfo> mTipsInfoList;
        public String subListDes;
        public String subListTitle;
        /**
         * How many tips from the end of mTipsInfoList go into the combined last row; every earlier
         * tip gets its own row.
         */
        public int subListSize = 4;

        private TipsListActions.Listener tipsListActionListener;

        @Override
        public boolean init(int layoutIndex, JSONObject row, ModuleArgs args, TipsListActions module_acs) {
            return false;
        }

        @Override
        public int getModuleType() {
            return TYPE;
        }

    }

    /**
     * Adapter over the module's tip list; it reads subListSize, titles and moduleId from the
     * enclosing module's baseVo, so it only works after initData.
     */
    public class TipsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_TIPS_LIST = 2;

        private List<TipsInfo> tipsInfoList;
        private Activity activity;


        public TipsListAdapter(Activity activity, List<TipsInfo> tipsInfoList) {
            this.activity = activity;
            this.tipsInfoList = tipsInfoList;
        }

        /**
         * One row per tip beyond the last subListSize, plus one combined row; e.g. 6 tips with
         * size 4 give 6 - 4 + 1 = 3 rows, with positions 0 and 1 for tips 0 and 1 and position 2
         * for tips 2 to 5.
         */
        @Override
        public int getItemCount() {
            // With no list there are no rows at all, not even the combined row.
            if (tipsInfoList == null) {
                return 0;
            }
            // When there are no more tips than subListSize, everything fits in the combined row;
            // e.g. 3 tips with size 4 give one row.
            if (tipsInfoList.size() <= baseVo.subListSize) {
                return 1;
            }
            //合集 + 子列表
            return tipsInfoList.size() - baseVo.subListSize + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the combined row; every other position gets the
            // superclass default type, which onCreateViewHolder treats as a single-tip row.
            if (position == getItemCount() - 1) {
                return TYPE_TIPS_LIST;
            }
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TIPS_LIST) {
                int layout = StringDecoder.getInstance().isRtl(mActivity) ? R.layout.explore_module_tipslist_sublist_rtl :R.layout.explore_module_tipslist_sublist;
                return new TipsListHolder(
                        LayoutInflaterUtils.inflate(parent, layout, parent, false)
                );
            } else {
                // Any type other than the combined one inflates a single-tip row, LTR or RTL.
                int layout = StringDecoder.getInstance().isRtl(mActivity) ? R.layout.explore_module_tipslist_item_rtl :R.layout.explore_module_tipslist_item;
                return new TipsItemHolder(
                        LayoutInflaterUtils.inflate(parent, layout, parent, false)
                );
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // The type is worked out again from the position, so the cast below matches the holder
            // that onCreateViewHolder built for that type.
            int itemViewType = getItemViewType(position);
            if (itemViewType == TYPE_TIPS_LIST) {
                TipsListHolder tipsListHolder = (TipsListHolder) holder;
                String title = baseVo.subListTitle;
                new TextStyle(title).apply(tipsListHolder.subListTitleTv);
                String des = baseVo.subListDes;
                new TextStyle(des).apply(tipsListHolder.subListdesTv);
                // Walks the tail of the list backwards for at most subListSize tips: i = 0 is the
                // last tip, i = 1 the one before it.
                for (int i = 0; i < baseVo.subListSize; i++) {
                    int index = tipsInfoList.size() - i - 1;
                    // Negative indices are skipped when the list is shorter than subListSize; e.g.
                    // 2 tips with size 4 bind indices 1 and 0 and skip -1 and -2.
                    if (index >= 0) {
                        TipsInfo tipsInfo = tipsInfoList.get(index);
                        SubTipView subTipView = new SubTipView(activity);
                        // Each view goes in at child index 2, ahead of those added before it, so
                        // the tips end up in list order; with 6 tips and size 4 the order is 2, 3,
                        // 4, 5. The container must already hold at least two children, or addView
                        // rejects the index.
                        tipsListHolder.container.addView(subTipView, 2);
                        subTipView.setData(tipsInfo);
                        subTipView.setOnSubTipClickListener(new SubTipView.OnSubTipClickListener() {
                            @Override
                            public void onLiked(int position, int likeState) {
                                baseVo.getClass();
                            }

                            @Override
                            public void onClick(int position) {
                                baseVo.getClass();
                            }
                        });
                        // A show event is logged for each tip placed in the combined row.
                        ExploreTracker.trackTipShow(baseVo.moduleId,tipsInfo.id);
                    }
                }
            } else {
                TipsItemHolder tipsItemHolder = (TipsItemHolder) holder;
                // Single rows use the position directly as the list index, which works because
                // they cover only the tips before the last subListSize.
                TipsInfo tipsInfo = tipsInfoList.get(position);
                String title = null;
                new TextStyle(title).apply(tipsItemHolder.tvTitle);
                String excerpt = null;
                // An empty excerpt hides its view with GONE, so the row takes no space for it.
                if (TextUtils.isEmpty(excerpt)) {
                    tipsItemHolder.tvExcerpt.setVisibility(View.GONE);
                } else {
                    tipsItemHolder.tvExcerpt.setVisibility(View.VISIBLE);
                    new TextStyle(excerpt).apply(tipsItemHolder.tvExcerpt);
                }

                // Only likeState 1 counts as liked; animating is cleared so that binding or
                // recycling shows the state without the click animation.
                tipsItemHolder.likeButton.liked = tipsInfo.likeState == 1;
                tipsItemHolder.likeButton.animating = false;
                tipsItemHolder.likeButton.updateState();
                // The click toggles the tip's own likeState between 1 and 0, and any value other
                // than 1 becomes 1. Because the state is stored on the tip, it survives recycling.
                // The button is then redrawn with animation.
                tipsItemHolder.likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (tipsInfo.likeState == 1) {
                            tipsInfo.likeState = 0;
                            baseVo.getClass();
                        } else {
                            tipsInfo.likeState = 1;
                            baseVo.getClass();
                        }
                        tipsItemHolder.likeButton.liked = tipsInfo.likeState == 1;
                        tipsItemHolder.likeButton.animating = true;
                        tipsItemHolder.likeButton.updateState();
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        baseVo.getClass();
                    }
                });
                // image
                String img = null;
                // The cover is requested only when there is an image address. Glide loads it as a
                // Drawable with automatic disk caching, a placeholder while loading, default
                // downsampling and a center crop into ivCover.
                if (!TextUtils.isEmpty(img)) {
                    Activity activity = this.activity;
                    RequestManager requestManager = Glide.with(activity);
                    RequestBuilder requestBuilder = requestManager.as(Drawable.class);
                    requestBuilder = requestBuilder.load(img);
                    // (the model-set flag is set by load())
                    BaseRequestOptions options = (RequestBuilder) ((RequestBuilder) requestBuilder.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).placeholder(R.drawable.explore_tips_default_image);
                    ((RequestBuilder) options.downsample(DownsampleStrategy.DEFAULT).transform(new CenterCrop())).into(tipsItemHolder.ivCover);
                }
                // This is logged on every bind, so a row scrolled back into view is counted again.
                ExploreTracker.trackTipShow(baseVo.moduleId,tipsInfo.id);
            }
        }


        /**
         * Holder for a single-tip row; its views are looked up once here and reused on every bind.
         */
        public class TipsItemHolder extends RecyclerView.ViewHolder {
            ImageView ivCover;
            TextView tvTitle;
            TextView tvExcerpt;
            LikeButton likeButton;

            public TipsItemHolder(View itemView) {
                super(itemView);
                ivCover = (ImageView) itemView.findViewById(R.id.cover_image);
                // The title id comes from another package's R class, so the item layouts must use
                // that same id.
                tvTitle = (TextView) itemView.findViewById(com.google.ads.mediation.facebook.R.id.title);
                tvExcerpt = (TextView) itemView.findViewById(R.id.excerpt);
                likeButton = (LikeButton) itemView.findViewById(R.id.prise_lbt);
            }
        }

        /**
         * Holder for the combined row; container is where the SubTipView children are inserted.
         */
        public class TipsListHolder extends RecyclerView.ViewHolder {

            LinearLayout container;
            TextView subListTitleTv;
            TextView subListdesTv;

            public TipsListHolder(View itemView) {
                super(itemView);
                container = (LinearLayout) itemView.findViewById(R.id.sub_list_container);
                subListTitleTv = (TextView) itemView.findViewById(R.id.sub_list_title);
                subListdesTv = (TextView) itemView.findViewById(R.id.sub_list_des);
            }
        }
    }

}
