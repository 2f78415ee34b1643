package helper;

import android.content.Context;

/**
 * Label on an explore list item ("new", "hot", …), a string resource.
 */
public class ExploreTag {
    private final int textRes;

    public ExploreTag(int textRes) {
        this.textRes = textRes;
    }

    public String getText(Context context) {
        return context.getString(textRes);
    }
}
