/*
 * Builds an explore-feed module that shows a vertical list of rows, each an optional icon beside a
 * styled name. ItemListModuleVo holds the title styles, the bottom margin and the item list.
 * initData stores it, and onCreateView inflates the layout, binds the title, sets side and bottom
 * margins, and attaches a LinearLayoutManager with ItemListAdapter.
 */
package com.cylalor.explore.module;

import app.style.ExploreConfig;
import app.style.IconStyle;
import app.style.TextStyle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calvavan.legsworkout.buttandleg.R;

import inflater.LayoutInflaterUtils;

import helper.ExploreTitleBinder;
import helper.ExploreTracker;
import helper.NoDoubleClickListener;

import com.google.firebase.storage.w_2;
import com.cylalor.explore.view.IconView;

import vo.ExploreModuleVo;

import app.util2.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import event.ClickEvent;
import event.ModuleArgs;

public final class ItemListModule extends ExploreModuleBase<ItemListModule.ItemListModuleVo> {
    /**
     * getModuleType and ItemListModuleVo.getModuleType both return the literal 13, so these values
     * must stay equal.
     */
    public static final int TYPE = 13;
    private ItemListModuleVo baseVo;
    private RecyclerView explore_recycler;
    private ItemListAdapter itemListAdapter;

    @Override
    public int getModuleType() {
        return 13;
    }

    public static class ItemListModuleVo extends ExploreModuleVo {
        public TextStyle moduleContent;
        public TextStyle moduleName;
        public int marginBottom = 0;
        public int moduleId = 0;
        /**
         * Passed to the adapter by reference, not copied.
         */
        public List<ItemVo> listItemVos = new ArrayList();

        @Override
        public int getModuleType() {
            return 13;
        }

        @Override
        public boolean init(int moduleId, JSONObject object, ModuleArgs moduleArgs, Object obj) {
            return false;
        }

        public static class ItemVo {
            public ClickEvent event;
            public IconStyle icon;
            public TextStyle name;
        }
    }

    public ItemListModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        ItemListModuleVo moduleVo = this.baseVo;
        if (moduleVo == null || this.mActivity == null || moduleVo.listItemVos == null) {
            return null;
        }
        ExploreTracker.onModuleShow(this.baseVo.moduleId);
        View inflate = LayoutInflaterUtils.inflate(viewGroup, StringDecoder.getInstance().isRtl(this.mActivity) ? R.layout.explore_module_itemlist_rtl : R.layout.explore_module_itemlist, viewGroup, false);
        ExploreTitleBinder.bind(inflate, this.baseVo.moduleName, this.baseVo.moduleContent);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.explore_recycler);
        this.explore_recycler = recyclerView;
        recyclerView.setNestedScrollingEnabled(false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // The shared ExploreConfig margin goes on the start side: right in RTL, left otherwise.
        // This matches the RTL layout chosen above.
        if (StringDecoder.getInstance().isRtl(this.mActivity)) {
            layoutParams.rightMargin = w_2.a(this.mActivity, ExploreConfig.getInstance().margin);
        } else {
            layoutParams.leftMargin = w_2.a(this.mActivity, ExploreConfig.getInstance().margin);
        }
        layoutParams.bottomMargin = w_2.a(this.mActivity, this.baseVo.marginBottom);
        this.explore_recycler.setLayoutParams(layoutParams);
        // A LinearLayoutManager built from the context alone lays rows out vertically.
        this.explore_recycler.setLayoutManager(new LinearLayoutManager(this.mActivity));
        ItemListAdapter itemListAdapter = new ItemListAdapter(this.mActivity, this.baseVo.listItemVos);
        this.itemListAdapter = itemListAdapter;
        this.explore_recycler.setAdapter(itemListAdapter);
        return inflate;
    }

    @Override
    public void initData(ItemListModuleVo itemListModuleVo) {
        this.baseVo = itemListModuleVo;
    }

    public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemListHolder> {
        private Activity activity;
        private List<ItemListModuleVo.ItemVo> list;

        public ItemListAdapter(Activity activity, List<ItemListModuleVo.ItemVo> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return this.list.size();
        }

        @Override
        public ItemListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ItemListHolder(LayoutInflaterUtils.inflate(viewGroup, StringDecoder.getInstance().isRtl(ItemListModule.this.mActivity) ? R.layout.explore_module_itemlist_item_rtl : R.layout.explore_module_itemlist_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ItemListHolder itemListHolder, int i) {
            if (this.activity == null) {
                return;
            }
            final ItemListModuleVo.ItemVo itemVo = this.list.get(i);
            if (itemVo == null) {
                return;
            }
            itemVo.name.apply(itemListHolder.name_tv);
            if (itemVo.icon != null && itemVo.icon.apply(itemListHolder.icon_iv, -1, -1)) {
                itemListHolder.icon_iv.setVisibility(View.VISIBLE);
            } else {
                itemListHolder.icon_iv.setVisibility(View.GONE);
            }
            ItemListModule itemListModule = ItemListModule.this;
            // Reports a show on every bind, including rebinds of recycled rows.
            ExploreTracker.onItemShow(itemListModule.baseVo.moduleId, i);
            // Setting the listener on the root view makes the whole row clickable even though the
            // handler does nothing.
            itemListHolder.v.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View view) {
                    // Items carry no click action.
                }
            });
        }

        /**
         * v holds the root item view passed to the constructor, so the click listener covers the
         * whole row.
         */
        public class ItemListHolder extends RecyclerView.ViewHolder {
            IconView icon_iv;
            TextView name_tv;
            View v;

            public ItemListHolder(View view) {
                super(view);
                this.v = view;
                this.icon_iv = (IconView) view.findViewById(R.id.icon_iv);
                this.name_tv = (TextView) view.findViewById(R.id.name_tv);
            }
        }
    }
}
