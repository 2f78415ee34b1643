/*
 * Checked exception with an optional message; the no-argument form passes mask 1, which makes the
 * mask constructor use a null message.
 */
package androidx.core.lg.sync;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class SyncException extends Exception {
    public SyncException(String str) {
        super(str);
    }

    public SyncException(String str, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : str);
    }

    public SyncException() {
        this(null, 1, null);
    }
}
