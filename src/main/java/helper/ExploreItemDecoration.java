package helper;

import android.content.Context;

import com.cylalor.explore.util.RecyclerScrollLeftRightAnalytics;

/**
 * Watches a module's horizontal list for left/right swipes, for the module's analytics.
 */
public class ExploreItemDecoration extends RecyclerScrollLeftRightAnalytics {

    public ExploreItemDecoration(Context context, int moduleId) {
        super(context, moduleId);
    }
}
