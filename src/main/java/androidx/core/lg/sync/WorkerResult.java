/*
 * Immutable outcome of a worker run: a code equal to RESULT_SUCCESS or RESULT_FAIL plus an error
 * message. The private two-argument constructor is reached through public overloads taking a
 * DefaultConstructorMarker, which the Companion factories use.
 */
package androidx.core.lg.sync;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WorkerResult {
    public static final Companion Companion = new Companion(null);
    public static final int RESULT_FAIL = 2;
    public static final int RESULT_SUCCESS = 1;
    private final int code;
    private final String errMsg;

    private WorkerResult(int i, String str) {
        this.code = i;
        this.errMsg = str;
    }

    /**
     * Bit 2 of mask swaps the given message for an empty string; success() relies on this, so a
     * successful result has errMsg "" rather than null.
     */
    public WorkerResult(int i, String str, int mask, DefaultConstructorMarker marker) {
        this(i, (mask & 2) != 0 ? "" : str);
    }

    public WorkerResult(int i, String str, DefaultConstructorMarker marker) {
        this(i, str);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final WorkerResult failure(String str) {
            // Code 2 equals RESULT_FAIL; the message is kept as given and may be null.
            return new WorkerResult(2, str, null);
        }

        public final WorkerResult success() {
            return new WorkerResult(1, null, 2, null);
        }
    }

    public final int getCode() {
        return this.code;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }
}
