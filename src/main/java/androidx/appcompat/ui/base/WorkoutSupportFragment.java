package androidx.appcompat.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.ui.base.event.EventManager;
import androidx.appcompat.ui.base.utils.CrashlyticsUtils;
import androidx.appcompat.widget.Toolbar;

import common.core.utils.ViewUtilsKt;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragmentation fragment of the workout screens: inflates {@link #getLayout()}, then sets up the toolbar, the data and
 * the views; receives the {@link EventManager} events named by {@link #listEvents()} while it exists.
 */
public abstract class WorkoutSupportFragment extends SupportFragment implements EventManager.Observer, Toolbar.OnMenuItemClickListener {
    public Activity mActivity;
    public View rootView;

    public abstract int getLayout();

    /** Names of the events this fragment receives in {@link #onEvent}; null for none. */
    public String[] listEvents() {
        return null;
    }

    @Override
    public void onEvent(String event, Object... args) {
    }

    public void setToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            ViewUtilsKt.adjustToolbarForStatusBar(toolbar);
        }
    }

    /** Data that does not come from the views (arguments, storage). */
    public void initData() {
    }

    /** The views: only the logic of the screen. */
    public void initView() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashlyticsUtils.getInstance().log(getClass().getSimpleName() + " onCreate");
        EventManager.getInstance().register(listEvents(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CrashlyticsUtils.getInstance().log(getClass().getSimpleName() + " onCreateView");
        rootView = inflater.inflate(getLayout(), container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbar();
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CrashlyticsUtils.getInstance().log(getClass().getSimpleName() + " onDestroy");
        EventManager.getInstance().unregister(this);
    }

    public final Activity getMActivity() {
        return mActivity;
    }

    public final View getRootView() {
        return rootView;
    }

    public final Toolbar getToolbar() {
        return rootView != null ? (Toolbar) rootView.findViewById(R.id.toolbar) : null;
    }

    public final void setToolbarTitle(String title) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /** Puts the menu on the toolbar; its items come to {@link #onMenuItemClick}. */
    public final void setToolbarMenu(int menuId) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.inflateMenu(menuId);
            toolbar.setOnMenuItemClickListener(this);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /** Whether the screen loads its content only once shown. */
    public boolean isLazyLoad() {
        return false;
    }

    /** Clears the views cached by the subclass (kotlinx synthetic style). */
    public void clearViewCache() {
    }

    public void _$_clearFindViewByIdCache() {
    }

    /** The view with that id in this fragment's view, or null. */
    public View _$_findCachedViewById(int id) {
        View view = getView();
        return view != null ? view.findViewById(id) : null;
    }
}
