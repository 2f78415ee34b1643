/*
 * Fragment counterpart of the event-observer base: the fragment's EventWeakObserver is created
 * lazily, registered with EventManager in onCreate and unregistered in onDestroy. Registration
 * therefore spans the fragment's life rather than its view's.
 */
package com.zaldadex.workout.base;

import android.os.Bundle;

import com.common.base.utils.CommonUtils;
import com.zaldadex.workout.base.event.EventManager;
import com.zaldadex.workout.base.event.EventObserver;
import com.zaldadex.workout.base.event.EventWeakObserver;

import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.HashMap;

public abstract class BaseObserverFragment extends BaseFragment implements EventObserver {

    /**
     * One instance per fragment, so the unregister call removes exactly what was registered.
     */
    public final Lazy eventObserverLazy = CommonUtils.lazy(() -> new EventWeakObserver(this));


    public final EventWeakObserver getEventWeakObserver() {
        return (EventWeakObserver) this.eventObserverLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventManager.Companion.getInstance().register(this.getEventWeakObserver());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.Companion.getInstance().unregister(this.getEventWeakObserver());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // super.onDestroyView already calls clearViewCache, which dispatches to the override here,
        // so this second clear finds the map empty.
        clearViewCache();
    }

    public static final KProperty[] delegatedProperties2 = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseObserverFragment.class), "eventWeakObserver", "getEventWeakObserver()Lcom/zaldadex/workout/base/event/EventWeakObserver;"))
    };

    public HashMap _$_findViewCache2;

    @Override
    public void clearViewCache() {
        if (_$_findViewCache2 != null) {
            // Clears only _$_findViewCache2, and this override leaves the inherited
            // _$_findViewCache untouched.
            _$_findViewCache2.clear();
        }
    }
}
