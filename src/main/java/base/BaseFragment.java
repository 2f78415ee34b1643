package base;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.ui.base.event.EventManager;
import androidx.appcompat.ui.base.utils.CrashlyticsUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import calvavan.legsworkout.buttandleg.R;
import com.zaldadex.workout.base.BaseMainFragment;
import common.core.utils.ViewUtilsKt;

/**
 * Base of the app's fragments: inflates {@link #getLayoutId()} (or {@link #getLayout()}), then calls the setup hooks
 * the screens override, in order: arguments, views, toolbar, data. Tells when it is shown to the user, and receives
 * the {@link EventManager} events it names until it is destroyed. A {@link BaseMainFragment}, so that a page written
 * on it (the Training tab's StageFragment) can be a tab of MainBFragment; that base calls {@link #setToolbar()},
 * {@link #initData()} and {@link #initView()} itself once the activity is created.
 */
public abstract class BaseFragment extends BaseMainFragment {
    private boolean shownOnce;
    private boolean visible;

    public int getLayoutId() {
        return 0;
    }

    public int getLayout() {
        return 0;
    }

    /** Reads the arguments, before the view is made. */
    public void readArguments() {
    }

    public void bindViews() {
    }

    public void initViews(View contentView) {
    }

    public void initToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            ViewUtilsKt.adjustToolbarForStatusBar(toolbar);
        }
    }

    public void setToolbar() {
    }

    /** By default a back button on the toolbar when {@link #isBackEnabled()}. */
    public void setupToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar == null || !isBackEnabled()) {
            return;
        }
        Drawable icon = ContextCompat.getDrawable(mActivity, R.drawable.ic_toolbar_back);
        if (icon != null) {
            icon.setColorFilter(ContextCompat.getColor(mActivity, R.color.default_toolbar_text_color), PorterDuff.Mode.SRC_IN);
            icon.setAutoMirrored(true);
        }
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationOnClickListener(view -> mActivity.onBackPressed());
    }

    public boolean isBackEnabled() {
        return false;
    }

    public void initData() {
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void setupViews() {
    }

    public void setupRecyclerView() {
    }

    /** Names of the events received in {@link #onEvent} and {@link #onEventReceived}; null for none. */
    public String[] listEvents() {
        return null;
    }

    public String[] eventNames() {
        return null;
    }

    public String[] getEventNames() {
        return null;
    }

    @Override
    public void onEvent(String event, Object... args) {
        onEventReceived(event, args);
    }

    public void onEventReceived(String eventName, Object... args) {
    }

    /** The fragment became visible to the user (resumed and not hidden). */
    public void onVisible() {
    }

    public void onShow() {
    }

    /** The first time the fragment becomes visible. */
    public void onFirstShow() {
    }

    /** Result handed back to this fragment by a screen it opened. */
    public void onResultReceived(int requestCode, Bundle data, int resultCode) {
    }

    /** Drops what the fragment cached from its views. */
    public void clearCache() {
    }

    /** Closes a guide shown over the page; nothing by default. */
    public void finishGuide() {
    }

    /** The fragment was dismissed; nothing by default. */
    public void onDismiss() {
    }

    public final Activity getHostActivity() {
        return mActivity;
    }

    public final View getContentView() {
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        List<String> events = new ArrayList<>();
        for (String[] names : new String[][]{listEvents(), eventNames(), getEventNames()}) {
            if (names != null) {
                Collections.addAll(events, names);
            }
        }
        EventManager.getInstance().register(events.toArray(new String[0]), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CrashlyticsUtils.getInstance().log(getClass().getSimpleName() + " onCreateView");
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = getLayout();
        }
        rootView = inflater.inflate(layoutId, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        initViews(view);
        initToolbar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupToolbar();
        initViews();
        setupViews();
        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden);
        }
    }

    private void dispatchVisible(boolean nowVisible) {
        if (visible == nowVisible) {
            return;
        }
        visible = nowVisible;
        if (nowVisible) {
            if (!shownOnce) {
                shownOnce = true;
                onFirstShow();
            }
            onShow();
            onVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}
