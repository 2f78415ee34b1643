/*
 * Lets a ValueHandler, held as a Kotlin Function1, act as an ap.d_2: each accept call invokes it
 * with the value and ignores what it returns.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConsumerAdapter implements ap.d_2 {
    public final Function1 function;

    public ConsumerAdapter(ValueHandler function1) {
        this.function = function1;
    }

    @Override
    public final void accept(Object obj) {
        Intrinsics.checkNotNullParameter(this.function, "$tmp0");
        this.function.invoke(obj);
    }
}
