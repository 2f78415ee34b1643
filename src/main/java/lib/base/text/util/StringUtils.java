package lib.base.text.util;

/** Text helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The texts joined, in order. */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
