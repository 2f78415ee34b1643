/*
 * Base screen for fragments: inflates the layout a subclass names, keeps the host activity and
 * root view, and drives a fixed chain of setup hooks once the activity is created. Every toolbar
 * helper reads the optional toolbar view through a Kotlin-style property delegate and skips its
 * work when the layout has none. The toolbar's back button finishes the host activity, and
 * lifecycle steps are written to the shared Logger.
 */
package com.zaldadex.workout.base;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.MenuRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.common.ui.view.util.ViewUtils;

import com.zaldadex.workout.base.log.Logger;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment implements Toolbar.OnMenuItemClickListener {

    public Activity mActivity;
    public View rootView;
    /**
     * Optional binding: getToolbar yields null when the layout has no view with id toolbar, which
     * is why every caller checks for null.
     */
    public final ReadOnlyProperty toolbarDelegate =
            ViewUtils.bindOptionalView(R.id.toolbar, ViewUtils.getViewFinder());

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for finishHost and enableBack, so those must not run before the fragment is
        // attached.
        this.mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.getInstance().log(getClass().getSimpleName() + " onCreate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.getInstance().log(getClass().getSimpleName() + " onActivityCreated");

        // Toolbar first, then generic views and data, then the screen hooks; updateViews comes
        // last because it shows what loadSettings and initWorkout read.
        initToolbar();
        initViews();
        initData();
        loadSettings();
        initWorkout();
        initView();
        updateViews();
    }

    /** Reads the settings the screen shows (the result screens' hooks, called in this order). */
    public void loadSettings() {
    }

    /** Reads the workout the screen shows. */
    public void initWorkout() {
    }

    /** Sets up the views. */
    public void initView() {
    }

    /** Fills the views with what was read. */
    public void updateViews() {
    }

    /** Leaves the screen (the result screen's Next button). */
    public void finishResult() {
    }

    public abstract int getLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.getInstance().log(getClass().getSimpleName() + " onCreateView");
        // Not attached to the container here, because the fragment manager adds the returned view
        // itself.
        rootView = inflater.inflate(getLayout(), container, false);
        return rootView;
    }

    public final Activity getHostActivity() {
        return this.mActivity;
    }

    public final View getRootView() {
        return rootView;
    }

    public void finishHost() {
        mActivity.finish();
    }

    public void initToolbar() {
        Toolbar tb = getToolbar();
        if (tb != null) {
            ViewUtils.setupToolbar(tb);
        }
    }

    public final void setToolbarTitle(String title) {
        Toolbar tb = getToolbar();
        if (tb != null) tb.setTitle(title);
    }

    /**
     * Registers this fragment as the menu listener, so clicks reach onMenuItemClick.
     */
    public final void inflateToolbarMenu(@MenuRes int menuResId) {
        Toolbar tb = getToolbar();
        if (tb != null) {
            tb.inflateMenu(menuResId);
        }

        tb = getToolbar();
        if (tb != null) {
            tb.setOnMenuItemClickListener(this);
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Reports every menu click as handled; subclasses override this to act on particular
        // items.
        return true;
    }

    public final Toolbar getToolbar() {
        // The delegate needs the property's reflection record, taken from delegatedProperties.
        return (Toolbar) this.toolbarDelegate.getValue(this, delegatedProperties[0]);
    }

    /*
     * toolbar with navigation
     */
    public void enableBack(@DrawableRes int resId) {
        Drawable icon = ContextCompat.getDrawable(mActivity, resId);
        if (icon != null) {
            // MULTIPLY tints the icon toward the toolbar text colour.
            icon.setColorFilter(ContextCompat.getColor(mActivity, R.color.default_toolbar_text_color), PorterDuff.Mode.MULTIPLY);
        }

        Toolbar tb = getToolbar();
        if (tb != null) {
            tb.setNavigationIcon(icon);
        }

        tb = this.getToolbar();
        if (tb != null) {
            // Back on the toolbar finishes the whole host activity, not just this fragment.
            tb.setNavigationOnClickListener(view -> finishHost());
        }

    }

    // Bit 0 of mask set: the default back icon is used instead of iconRes
    public static void enableBack$default(BaseFragment fragment, int iconRes, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: enableBack");
        } else {
            // Example: mask 1 ignores iconRes and uses ic_toolbar_back, while mask 0 passes
            // iconRes through. A non-null handler always throws.
            if ((mask & 1) != 0) {
                iconRes = R.drawable.ic_toolbar_back;
            }
            fragment.enableBack(iconRes);
        }
    }

    public void initViews() {
        // nothing
    }

    public void initData() {
        // nothing
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.getInstance().log(getClass().getSimpleName() + " onPause");

    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.getInstance().log(getClass().getSimpleName() + " onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs clearViewCache, which subclasses may override to clear their own maps.
        clearViewCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.getInstance().log(getClass().getSimpleName() + " onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.getInstance().log(getClass().getSimpleName() + " onResume");
    }

    /**
     * One record, for the property toolbar, read by getToolbar.
     */
    public static final KProperty[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(com.zaldadex.workout.base.BaseFragment.class), "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;"))};

    public HashMap _$_findViewCache;

    /** The view with that id in this fragment's view, or null (the lookups of kotlinx synthetic properties). */
    public View findCachedView(int id) {
        // Looks up by id on every call without reading or filling _$_findViewCache, and gives null
        // before onCreateView or after the view is destroyed.
        View root = getView();
        return root != null ? root.findViewById(id) : null;
    }

    public void clearViewCache() {
        // The map is null until something creates it, hence the check.
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }
}
