/*
 * Shares one owner field between two unrelated callbacks. onClick expects a
 * WorkoutSettingsActivity and opens the rest-time picker, while d expects a j1_2 and handles a
 * banner result. Only the method matching the constructor argument is usable.
 */
package app.me;

import android.view.View;

import com.zaldadex.workout.framework.data.WorkoutSp;
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity;
import com.my.target.j1_2;
import com.my.target.s0_2;

import app.measure.picker.RestTimePickerDialog;

import support.AdLogger;

import targetads.AdError;
import targetads.AdResult;
import targetads.BannerResult;

public final class SettingsActionHandler implements setting.ItemClickListener, s0_2.b_2 {

    public final Object owner;

    public SettingsActionHandler(Object owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        WorkoutSettingsActivity activity = (WorkoutSettingsActivity) owner;
        kotlin.reflect.KProperty<Object>[] properties = WorkoutSettingsActivity.propertyRefs;
        checks.Intrinsics.checkNotNullParameter(activity, "this$0");

        // The picker starts at the stored rest time, and its listener is attached before show so
        // the first choice reaches RestTimeListener.
        RestTimePickerDialog dialog = new RestTimePickerDialog(activity, WorkoutSp.INSTANCE.getAddRestTime2());

        dialog.timeListener = new RestTimeListener(activity);
        dialog.show();
    }

    @Override
    public final void d(AdResult result, AdError error) {
        j1_2 engine = (j1_2) owner;
        BannerResult banner = (BannerResult) result;
        if (banner != null) {
            engine.b(banner);
        } else {
            engine.getClass();
            AdLogger.log(null, "StandardAdMasterEngine: No new ad");
            // With no new banner, task d is reposted on view a after i milliseconds only when h is
            // true and i is positive. Removing it first keeps just one copy queued.
            if (engine.h && engine.i > 0) {
                View view = engine.a;
                j1_2.c_2 task = engine.d;
                view.removeCallbacks(task);
                view.postDelayed(task, engine.i);
            }
        }
    }
}
