package app.runtime.support.delegate;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Lazy values for Java code: the value is made by the initializer on first use. */
public final class LazyHelper {

    private LazyHelper() {
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }
}
