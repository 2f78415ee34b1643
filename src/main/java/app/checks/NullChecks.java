package app.checks;

import kotlin.UninitializedPropertyAccessException;

/**
 * Null checks the compiled Kotlin code calls (the checks of kotlin.jvm.internal.Intrinsics).
 */
public final class NullChecks {

    private NullChecks() {
    }

    /** A non-null parameter (e.g. "this$0") received null. */
    public static void checkParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    /** A platform expression used as non-null turned out null. */
    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** A call's result used as non-null turned out null (the same check as {@link #checkExpression}). */
    public static void checkResultNotNull(Object value, String expression) {
        checkExpression(value, expression);
    }

    /** The `!!` operator. */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /** A null value cast to a non-null type; the message names the cast. */
    public static void checkNotNullWithMessage(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /** A lateinit property read before it was set. */
    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
