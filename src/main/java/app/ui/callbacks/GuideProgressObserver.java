/*
 * LiveData observer for the new-user guide that hands each changed value, uncast, to the progress
 * callback supplied at construction. The callback is null-checked on every change, just before it
 * runs.
 */
package app.ui.callbacks;

import androidx.lifecycle.Observer;
import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class GuideProgressObserver implements Observer {

    public final Function1 callback;

    public GuideProgressObserver(NewUserGuideActivity.ProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object it) {
        KProperty<Object>[] properties = NewUserGuideActivity.properties;
        String message = "$tmp0";
        Function1 callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, message);
        // The value is passed through as a plain Object; the callback alone decides how to read
        // it.
        callback.invoke(it);
    }
}
