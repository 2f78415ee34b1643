/*
 * Activity base that hands fragment navigation, back presses, touch dispatch and fragment
 * animations to a fragmentation SupportActivityDelegate, and forwards the lifecycle calls that
 * delegate needs. It also takes part in event observation, with an onEvent that does nothing and
 * no excluded tags.
 */
package com.zaldadex.workout.base;

import android.os.Bundle;
import android.view.MotionEvent;

import com.common.base.utils.CommonUtils;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class WorkoutSupportActivity extends BaseObserverActivity implements ISupportActivity {
    public final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);

    public final void startFragment(int containerId, ISupportFragment toFragment) {
        // Loads toFragment as the root fragment of the given container through the delegate.
        this.mDelegate.loadRootFragment(containerId, toFragment, true, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the delegate consumes the touch, the short-circuit skips normal dispatch to the
        // views.
        return this.mDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressedSupport() {
        this.mDelegate.onBackPressedSupport();
    }

    @Override
    public void onBackPressed() {
        // The system back press goes to the delegate instead of the default Activity behaviour.
        this.mDelegate.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The delegate is set up before super.onCreate, which registers the event observer in
        // BaseObserverActivity.
        this.mDelegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The delegate is torn down before the superclass unregisters the observer.
        this.mDelegate.onDestroy();
        super.onDestroy();
    }

    public final <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return CommonUtils.findFragment(this.getSupportFragmentManager(), fragmentClass);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.mDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        FragmentAnimator animator = this.mDelegate.getFragmentAnimator();
        return animator;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator animator = this.mDelegate.onCreateFragmentAnimator();
        return animator;
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return this.mDelegate;
    }

    @Override
    public void onEvent(String event, Object... args) {
    }

    @Override
    public String[] getExcludedTags() {
        return new String[0];
    }
}
