package lib.synthetic.outline.text;

// Builds short texts from parts: the exercise dialog's "/12" and its number field.
public final class StringHelper {
    private StringHelper() {
    }

    public static StringBuilder withPrefix(String prefix) {
        return new StringBuilder(prefix);
    }

    public static String appendValue(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
