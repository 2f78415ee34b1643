/*
 * A LiveData that hands each value set through setValue to an observer at most once. setValue
 * raises the pending flag, and each wrapped observer atomically clears it before forwarding. A
 * redelivery of the same value, such as on re-subscription, is therefore dropped. With several
 * observers, only the first to run receives the value.
 */
package com.cylalor.fit;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {

    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    @MainThread
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }
        super.observe(owner, t -> {
            // compareAndSet both tests and clears the flag, so a second observer or a repeat
            // delivery sees false and is skipped.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    @MainThread
    public void setValue(@Nullable T t) {
        pending.set(true);
        super.setValue(t);
    }
}
