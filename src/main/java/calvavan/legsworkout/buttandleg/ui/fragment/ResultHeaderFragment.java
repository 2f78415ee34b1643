/*
 * A result-header fragment whose level text is the plan day title, looked up from the workout's id
 * and day. Views are cached by id in a lazily built map that is emptied when the view is
 * destroyed.
 */
package calvavan.legsworkout.buttandleg.ui.fragment;

import android.app.Activity;
import android.view.View;

import app.workout.util.TrainingPlanUtils;

import com.zaldadex.workout.data.model.Workout;
import com.zaldadex.workout.framework.feature.result.WResultHeaderFragment;

import java.util.HashMap;

public final class ResultHeaderFragment extends WResultHeaderFragment {
    public HashMap viewCache;

    @Override
    public String getLevelText(Workout workout) {
        Activity activity = getHostActivity();
        long workoutId = workout.getWorkoutId();
        int day = workout.getDay();
        return TrainingPlanUtils.INSTANCE.getDayTitle(activity, workoutId, day);
    }

    /**
     * Returns null without caching while the fragment has no view. A lookup that yields null is
     * stored but counts as a miss, so it is retried on the next call.
     */
    @Override
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
