package app.me;

import androidx.lifecycle.Observer;

public final class SettingsObserver implements Observer {
    public final kotlin.jvm.functions.Function1 function;

    public SettingsObserver(SettingsChangeHandler function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        // Every LiveData change goes to the function as is. A null function throws before it is
        // invoked.
        kotlin.reflect.KProperty<Object>[] propertyRefs = MeFragment.propertyRefs;
        kotlin.jvm.functions.Function1 function = this.function;
        checks.Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(obj);
    }
}
