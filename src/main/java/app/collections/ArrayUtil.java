package app.collections;

// Array lookups of the picker value lists.
public final class ArrayUtil {
    private ArrayUtil() {
    }

    /** Index of the first element equal to the value, or -1. */
    public static <T> int indexOf(T[] array, T value) {
        for (int i = 0; i < array.length; i++) {
            if (value == null ? array[i] == null : value.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }

    /** The first element, or null for an empty array. */
    public static <T> T firstOrNull(T[] array) {
        return array.length == 0 ? null : array[0];
    }

    /** The last element, or null for an empty array. */
    public static <T> T lastOrNull(T[] array) {
        return array.length == 0 ? null : array[array.length - 1];
    }
}
