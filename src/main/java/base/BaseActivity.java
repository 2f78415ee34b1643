package base;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.ui.base.event.EventManager;
import androidx.appcompat.ui.base.utils.CrashlyticsUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import calvavan.legsworkout.buttandleg.R;

/**
 * Base of the app's activities: sets the layout (from {@link #getLayoutId()}, {@link #getLayout()} or
 * {@link #getLayoutResId()}), then calls the setup hooks the screens override, in order: status bar, toolbar, data,
 * views, consent. Receives the {@link EventManager} events named by {@link #getKeys()} until destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity implements EventManager.Observer {

    public int getLayoutId() {
        return 0;
    }

    public int getLayout() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    /** Names of the events received in {@link #onEvent}; null for none. */
    public String[] getKeys() {
        return null;
    }

    @Override
    public void onEvent(String event, Object... args) {
    }

    public void setupStatusBar() {
    }

    /** The toolbar; by default {@link #setupToolbar()}. */
    public void initToolbar() {
        setupToolbar();
    }

    /** By default a back button on the toolbar. */
    public void setupToolbar() {
        showBackButton();
    }

    public void setTitleRes() {
    }

    public void initUi() {
    }

    public void initData() {
    }

    public void onCreate() {
    }

    public void init() {
    }

    public void initContent() {
    }

    public void setupViews() {
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void setupSettingRows() {
    }

    public void setupSettings() {
    }

    /** Consent (e.g. for ads) asked once the screen is set up. */
    public void initConsent() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashlyticsUtils.getInstance().log(getClass().getSimpleName() + " onCreate");
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = getLayout();
        }
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        setupStatusBar();
        initToolbar();
        setTitleRes();
        initUi();
        initData();
        onCreate();
        init();
        initContent();
        setupViews();
        initViews();
        initView();
        initView(savedInstanceState);
        setupSettingRows();
        setupSettings();
        initConsent();
        EventManager.getInstance().register(getKeys(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CrashlyticsUtils.getInstance().log(getClass().getSimpleName() + " onDestroy");
        EventManager.getInstance().unregister(this);
    }

    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar);
    }

    public void setToolbarTitle(@StringRes int titleId) {
        setToolbarTitle(getString(titleId));
    }

    public void setToolbarTitle(String title) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void applyTitle(@StringRes int titleId) {
        setToolbarTitle(titleId);
    }

    /** Back arrow on the toolbar, closing the screen as the back key does. */
    public void showBackButton() {
        Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }
        Drawable icon = ContextCompat.getDrawable(this, R.drawable.ic_toolbar_back);
        if (icon != null) {
            icon.setColorFilter(ContextCompat.getColor(this, R.color.default_toolbar_text_color), PorterDuff.Mode.SRC_IN);
            icon.setAutoMirrored(true);
        }
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    public void setToolbarBack() {
        showBackButton();
    }

    /** The toolbar as the action bar, with the back button. */
    public void setupActionBar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        showBackButton();
    }
}
