/*
 * Adapts a ProfileChangeHandler, held as a Kotlin Function1, to an androidx lifecycle Observer;
 * each changed value is passed to the function unchanged.
 */
package app.me;

import androidx.lifecycle.Observer;

public final class ProfileObserver implements Observer {
    public final kotlin.jvm.functions.Function1 function;

    public ProfileObserver(ProfileChangeHandler function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        kotlin.reflect.KProperty<Object>[] propertyRefs = MeFragment.propertyRefs;
        kotlin.jvm.functions.Function1 function = this.function;
        checks.Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }
}
