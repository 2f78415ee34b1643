/*
 * Advances the new-user guide by one page when next is allowed. After the last page it makes the
 * step and height pages finish their work, opens the success screen and closes the guide. Page
 * position lives in the activity's currentPage, which this and the back listener both change.
 */
package app.ui.callbacks;

import android.view.View;

import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideActivity;
import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideSuccessActivity;
import app.dailycard2.ExerciseStepFragment;
import app.dailycard2.HeightGuideFragment;
import kotlin.jvm.internal.Intrinsics;
import app.video.ActivityNavigator;
import kotlin.reflect.KProperty;
import kotlin.Pair;
import app.workout.util.ExerciseUtils;

public final class NextPageClickListener implements View.OnClickListener {

    public final NewUserGuideActivity activity;

    public NextPageClickListener(NewUserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        KProperty<Object>[] properties = NewUserGuideActivity.properties;
        String message = "this$0";
        NewUserGuideActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, message);
        // Clicks are ignored entirely while nextEnabled is false, and currentPage is left
        // untouched.
        if (activity.nextEnabled) {
            // Incremented before the bounds check, so passing the last page leaves currentPage
            // equal to the page count.
            ++activity.currentPage;
            // With 4 pages, a click on page 3 raises currentPage to 4; since 4 >= 4, the guide
            // finishes instead of paging.
            if (activity.currentPage >= activity.getFragmentList().size()) {
                // Last page passed: let the guide pages finish their work and open the success screen
                ExerciseUtils.reportGuideComplete(activity, "guide_click_next");
                // Reads fixed positions 2 and 3, so the guide needs at least four pages with these
                // exact types there, or this throws.
                Object stepPage = activity.getFragmentList().get(2);
                Intrinsics.checkNotNull(stepPage, "null cannot be cast to non-null type buttocksworkout.legsworkout.buttandleg.ui.fragment.Guide3Fragment");
                ((ExerciseStepFragment) stepPage).startExercise();
                Object heightPage = activity.getFragmentList().get(3);
                Intrinsics.checkNotNull(heightPage, "null cannot be cast to non-null type buttocksworkout.legsworkout.buttandleg.ui.fragment.Guide4Fragment");
                ((HeightGuideFragment) heightPage).saveHeight();
                // Opened only after the height is saved; finishing afterwards takes the guide off
                // the back stack.
                ActivityNavigator.startActivity(activity, NewUserGuideSuccessActivity.class, new Pair[0]);
                activity.finish();

            } else {
                // Still inside the page range, so the pager simply shows the new index.
                activity.getBinding().viewPager.setCurrentItem(activity.currentPage);

            }
        }
    }

}
