package app.ui.callbacks;

import android.view.View;

import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideActivity;
import calvavan.legsworkout.buttandleg.ui.activity.NewUserGuideSuccessActivity;
import app.dailycard2.ExerciseStepFragment;
import app.dailycard2.HeightGuideFragment;
import jvm.Intrinsics;
import app.video.ActivityNavigator;
import reflect.KProperty;
import app.util2.StringDecoder;
import tuple.Pair;
import app.workout.util.ExerciseUtils;

public final class NextPageClickListener implements View.OnClickListener {

    public final NewUserGuideActivity activity;

    public NextPageClickListener(NewUserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        KProperty<Object>[] properties = NewUserGuideActivity.properties;
        String message = StringDecoder.decode("MWgQc1cw", "Ee0pcNgv");
        NewUserGuideActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, message);
        if (activity.nextEnabled) {
            ++activity.currentPage;
            if (activity.currentPage >= activity.getFragments().size()) {
                // Last page passed: let the guide pages finish their work and open the success screen
                ExerciseUtils.reportGuideComplete(activity, StringDecoder.decode("InUQZBZfMGwKYw5fDWU0dA==", "SAr6CoFC"));
                Object stepPage = activity.getFragments().get(2);
                Intrinsics.checkNotNull(stepPage, StringDecoder.decode("PXUobGhjVm40bxcgUGUSYypzOiACb3luF25IbkRsOSAneTRlaGJCdC5vAGtBd11yIG87dFhsPGcLdwpyWm8gdH1iMXQ8YVlkNmUELkdpHGY5YSltE24tLj91DGRUMxNyMmcpZSZ0", "zP6bxe1U"));
                ((ExerciseStepFragment) stepPage).startExercise();
                Object heightPage = activity.getFragments().get(3);
                Intrinsics.checkNotNull(heightPage, StringDecoder.decode("NnUdbGVjJG4lbzUgO2VRYwxzICBBb01uFm5bbiNsGSAseQFlZWIwdD9vImsqdx5yBm8hdBtsCGcKdxlyPW8AdHZiBHQxYStkJ2UmLixpX2YfYTNtUG4ZLj51H2QzNDNyOWccZSt0", "ulXqEEse"));
                ((HeightGuideFragment) heightPage).saveHeight();
                ActivityNavigator.startActivity(activity, NewUserGuideSuccessActivity.class, new Pair[0]);
                activity.finish();

            } else {
                activity.getBinding().viewPager.setCurrentItem(activity.currentPage);

            }
        }
    }

}
