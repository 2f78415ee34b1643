/*
 * Abstract base for explore modules, typed by the value object each one renders. A caller
 * constructs a module with an Activity, passes its data through initData, then asks getViewHolder
 * for a holder. The holder is created once, wrapping onCreateView's view or, when that view is
 * null, a hidden placeholder. onBindViewHolder forwards to onUpdateView, and onDistory clears the
 * activity so later view creation in subclasses returns null. The remaining lifecycle hooks are
 * empty for subclasses to override.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vo.ExploreModuleVo;

import holder.ModuleViewHolder;

public abstract class ExploreModuleBase<E extends ExploreModuleVo> {

    /**
     * Numeric module ids; the TYPE constants of the concrete modules here (1, 12, 15) equal the
     * matching entries.
     */
    public static final int TYPE_BIGCARD_TOP_MODULE = 1;
    public static final int TYPE_TIPS_CARD_MODULE = 2;
    public static final int TYPE_PAGE_LIST_MODULE = 3;
    public static final int TYPE_ADS_CARD_MODULE = 4;
    public static final int TYPE_SELF_SPREAD_MODULE = 5;
    public static final int TYPE_MY_TRAINING_MODULE = 6;
    public static final int TYPE_SELECT_HLIST_MODULE = 8;
    public static final int TYPE_HORIZONTAL_LIST_MODULE = 9;
    public static final int TYPE_BIGCARD_BOTTOM_MODULE = 10;
    public static final int TYPE_BIGCARD_CENTER_MODULE = 11;
    public static final int TYPE_DOUBLECARD_LIST_MODULE = 12;
    public static final int TYPE_ITEM_LIST_MODULE = 13;
    public static final int TYPE_SIMPLE_CARD_MODULE = 14;
    public static final int TYPE_GRIDCARD_LIST_MODULE = 15;
    public static final int TYPE_TIPS_LIST_MODULE = 16;

    public static final int TYPE_HORIZONTAL_LIST_WITH_SUBLIST_MODULE = 18;

    public int moduleType = 0;
    //上下文
    public Activity mActivity;



    public  abstract int getModuleType();

    /**
     * Created on the first getViewHolder call and reused afterwards, so each module instance owns
     * one view.
     */
    private ModuleViewHolder mViewHolder;

    public ExploreModuleBase(Activity context){

        mActivity = context;
    }

    /**
     * 创建模块视图
     * @param container
     * @return null means cannot create because of no data
     */
    public abstract View onCreateView(ViewGroup container);

    /**
     * init date
     * @param data
     */
     public   abstract void initData(E data);
    /**
     * update data
     * @param data
     */
    public void updateDate(E data){};

    /**
     * The holder argument is ignored; rebinding only triggers onUpdateView.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder){
        onUpdateView();
    }
    /**
     * Never returns null: a null view becomes a GONE empty view, so the list still gets a holder
     * for a module without data.
     */
    private ModuleViewHolder onCreateViewHolder(ViewGroup container) {
        View view = onCreateView(container);
        if (view == null) {
            // The placeholder uses the container's context, which still works when mActivity is
            // null.
            View empty = new View(container.getContext());
            empty.setVisibility(View.GONE);
            return new ModuleViewHolder(empty);
        }
        return new ModuleViewHolder(view);

    }

    /**
     * The container matters only on the first call; later calls return the cached holder whatever
     * container is passed.
     */
    public ModuleViewHolder getViewHolder(ViewGroup container) {
        if (mViewHolder == null) {
            mViewHolder = onCreateViewHolder(container);
        }
        return mViewHolder;
    }

    public void onRecycledView() {

    }

    public void onUpdateView(){}

    public void onDistory(){
        // Subclasses check mActivity in onCreateView and return null once it is cleared.
        mActivity = null;
    }

    public void onPause(){}
    public void onResume(){}
    public void onStart(){}
    public void onStop(){}

}
