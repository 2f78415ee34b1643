/*
 * Screen with the activity_exo_test layout, a translucent bar and a toolbar title. It also keeps a
 * lazily created map that caches findViewById results by id.
 */
package com.zaldadex.workout.debuglab;

import android.view.View;

import androidx.appcompat.ui.base.BaseActivity;

import calvavan.legsworkout.buttandleg.R;

import java.util.HashMap;

public final class ExoPlayerTestActivity extends BaseActivity {
  @Override
  public int getLayout() {
    return R.layout.activity_exo_test;
  }

  @Override
  public void setToolbar() {
    super.setToolbar();
    setCommonTranslucentBar();
    setToolbarTitle("测试ExoPlayer");
  }
  /**
   * Created on first lookup and emptied by _$_clearFindViewByIdCache.
   */
  public HashMap _$_findViewCache;

  // the base keeps no view cache of its own
  public void _$_clearFindViewByIdCache() {
    if (_$_findViewCache != null) _$_findViewCache.clear();
  }

  // the base keeps no view cache of its own
  public View _$_findCachedViewById(int viewId) {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }

    View view = (View)_$_findViewCache.get(viewId);
    if (view == null) {
      view = findViewById(viewId);
      // A missing view is stored as null, and the null read back then triggers a fresh
      // findViewById on every later call.
      _$_findViewCache.put(viewId, view);
      return view;
    }
    return view;
  }
}
