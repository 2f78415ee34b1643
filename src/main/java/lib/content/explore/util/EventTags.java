package lib.content.explore.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Event tags added to explore analytics events.
 */
public final class EventTags {
    public static final List<String> tags = new ArrayList<>();

    private EventTags() {
    }
}
