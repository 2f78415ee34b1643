/*
 * Steps the new-user guide back one page by lowering the activity's shared currentPage and moving
 * the pager only while that index stays non-negative.
 */
package app.ui.callbacks;

import android.view.View;

import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class PrevPageClickListener implements View.OnClickListener {

    public final NewUserGuideActivity activity;

    public PrevPageClickListener(NewUserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        KProperty<Object>[] properties = NewUserGuideActivity.properties;
        String message = "this$0";
        NewUserGuideActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, message);
        // Lowered before the check, so on page 0 it becomes -1 and the pager stays put; the next
        // forward click raises it back to 0 and shows page 0.
        --activity.currentPage;
        if (activity.currentPage >= 0) {
            activity.getBinding().viewPager.setCurrentItem(activity.currentPage);
        }
    }
}
