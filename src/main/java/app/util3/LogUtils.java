package app.util3;

import app.checks.NullChecks;

import java.util.Arrays;

public final class LogUtils {
    // Formats with the first n arguments and checks that the result is not null.
    public static String formatAndLog(Object[] array, int n, String format, String id) {
        // An n larger than the array pads with nulls, and a negative n throws.
        String formatted = String.format(format, Arrays.copyOf(array, n));
        NullChecks.checkResultNotNull(formatted, id);
        return formatted;
    }

    public static void fail(int first, int second, Class type) {
        // Never returns, because throwing null raises a NullPointerException.
        throw null;
    }
}
