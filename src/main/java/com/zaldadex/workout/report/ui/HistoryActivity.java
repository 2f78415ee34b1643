/*
 * Shows the workout history screen. It inflates its layout and, when the layout has a toolbar,
 * makes it the action bar with a title and an up arrow. It then places a lazily created
 * HistoryFragment into the fragment container, tagged with that class's simple name. Choosing the
 * up arrow finishes the activity. Views are looked up through a per-activity cache keyed by id.
 */
package com.zaldadex.workout.report.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.runtime.support.delegate.LazyHelper;
import app.workout.module.report.R;
import app.workout.module.report.ui.HistoryFragmentInitializer;

import java.util.HashMap;

import kotlin.Lazy;

import shared.core.helper.extension.util.CommonHelper;
import android.view.WindowManager;

public final class HistoryActivity extends AppCompatActivity {
    public HashMap _$_findViewCache;
    /**
     * The fragment is created on the first getValue call, in onCreate. The result is cast to
     * HistoryFragment there, so the initializer has to produce one.
     */
    public final Lazy fragment$delegate = LazyHelper.lazy(HistoryFragmentInitializer.INSTANCE);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_history);
        if (((Toolbar) _$_findCachedViewById(R.id.toolbar)) != null) {
            setSupportActionBar((Toolbar) _$_findCachedViewById(R.id.toolbar));
            // Drawing system bar backgrounds and clearing translucent status are what let
            // setStatusBarColor take effect. The value -1 is the ARGB int for opaque white.
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                Window window = getWindow();
                window.setStatusBarColor(-1);
                CommonHelper.setupStatusBar(this);
                Toolbar toolbar = (Toolbar) _$_findCachedViewById(R.id.toolbar);
                CommonHelper.setupToolbar(toolbar);
            }
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(getResources().getString(R.string.history));
            }
            ActionBar supportActionBar2 = getSupportActionBar();
            if (supportActionBar2 != null) {
                supportActionBar2.setDisplayHomeAsUpEnabled(true);
            }
        }
        // commitAllowingStateLoss does not throw if state was already saved, but the replacement
        // can then be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, (HistoryFragment) this.fragment$delegate.getValue(), HistoryFragment.class.getSimpleName()).commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home
        if (menuItem.getItemId() == 16908332) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void goBack() {
        finish();
    }

    /**
     * Each id is looked up once and then kept in the cache. A null result is stored but still
     * reads as a miss, so that id is searched again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
