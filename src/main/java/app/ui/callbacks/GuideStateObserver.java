/*
 * LiveData observer for the new-user guide that passes each emitted value, uncast, to the state
 * callback given at construction. The callback is null-checked on every change before it is
 * invoked.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;
import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class GuideStateObserver implements Observer {

    public final Function1 callback;

    public GuideStateObserver(NewUserGuideActivity.StateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object it) {
        KProperty<Object>[] properties = NewUserGuideActivity.properties;
        String message = "$tmp0";
        Function1 callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, message);
        // Runs on every change, including repeats of an equal value if the observed source emits
        // them again.
        callback.invoke(it);
    }
}
