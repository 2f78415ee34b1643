package com.zaldadex.workout.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaldadex.workout.base.log.Logger;

import java.util.HashMap;

/**
 * Base of the workout activities: sets the layout {@link #q()}, then reads the data ({@link #s()}), sets up the views
 * ({@link #t()}) and the toolbar ({@link #v()}). The result screen names them getLayoutId, initFragments and
 * setupAppBar.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private HashMap<Integer, View> viewCache;

    /** The layout of the screen; by default {@link #getLayoutId()}. */
    public int q() {
        return getLayoutId();
    }

    /** The layout of the screen, under the name the result screen gives it. */
    public int getLayoutId() {
        return 0;
    }

    /** Data of the screen (intent, storage). */
    public void s() {
    }

    /** The views; by default {@link #initFragments()}. */
    public void t() {
        initFragments();
    }

    /** The views, under the name the result screen gives them (its fragments). */
    public void initFragments() {
    }

    /** The toolbar; by default {@link #setupAppBar()} and {@link #setToolbar()}. */
    public void v() {
        setupAppBar();
        setToolbar();
    }

    /** The toolbar, under the name the result screen gives it. */
    public void setupAppBar() {
    }

    /** The toolbar, under the name the instruction screens give it. */
    public void setToolbar() {
    }

    /** The events the screen listens to, as the instruction screens name them. */
    public String[] listEvents() {
        return new String[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.getInstance().log(getClass().getSimpleName() + " onCreate");
        setContentView(q());
        s();
        t();
        v();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.getInstance().log(getClass().getSimpleName() + " onDestroy");
    }

    public final Toolbar getToolbar() {
        return (Toolbar) findCachedViewById(R.id.toolbar);
    }

    /** Toolbar title. */
    public final void c(String title) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /** Back button on the toolbar. */
    public final void u() {
        setNavigationIcon(R.drawable.ic_toolbar_back);
    }

    /** The same as {@link #u()}, under the name the result screen calls. */
    public final void initToolbar() {
        u();
    }

    /** The same as {@link #u()}, under the name the instruction screens call. */
    public final void enableBack() {
        u();
    }

    /** Navigation icon of the toolbar; a click on it finishes the screen. */
    public void setNavigationIcon(int icon) {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationOnClickListener(view -> finish());
        }
    }

    /** The view with that id in the layout, looked up once. */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
