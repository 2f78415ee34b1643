package jq;

/** Null-safe equality of two values (Kotlin's {@code ==}). */
public final class l_2 {
    public static boolean l(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
