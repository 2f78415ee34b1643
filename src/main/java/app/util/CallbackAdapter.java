/*
 * Wraps a Kotlin Function1 so one object can serve as both ap.d_2 and ap.e_2: accept invokes the
 * function and ignores its result, and apply returns the result cast to Long.
 */
package app.util;

import app.common.Constants;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackAdapter implements ap.d_2, ap.e_2 {
    public final Function1 function;

    public CallbackAdapter(dq.k_2 obj) {
        //obj如果不是Function1类型的话,会强转错误从而抛出异常
        this.function = (Function1) obj;
    }

    @Override
    public void accept(Object obj) {
        Intrinsics.checkNotNullParameter((Function1) this.function, "$tmp0");
        ((Function1) this.function).invoke(obj);
    }

    @Override
    public Object apply(Object obj) {
        int p1 = Constants.placeholderInt;
        String name = "$tmp0";
        Intrinsics.checkNotNullParameter((Function1) this.function, name);
        // The function must return a Long or null; any other type throws ClassCastException here.
        return (Long) ((Function1) this.function).invoke(obj);
    }
}
