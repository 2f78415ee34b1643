package app.util2;

import java.util.ArrayList;
import java.util.List;

/** Flags registered by the app's value factories. */
public final class FlagList {
    public static final List<Object> flags = new ArrayList<>();
    // the same list under the name the day utilities read
    public static final List<Object> items = flags;
}
