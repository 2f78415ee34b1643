/*
 * Shares one owner field across four callbacks. onClick expects a WorkoutSettingsActivity and asks
 * to confirm restarting progress. c and d pass results on to an OnCompleteListener and a
 * NativeAdLoader, and onLoadMoreRequested pages a WorkoutListFragment. Each method casts owner, so
 * only those matching the constructor argument work.
 */
package app.me;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.my.target.s0_2;

import adloader.NativeAdLoader;

import dialog.AlertBuilder;

import java.util.HashMap;
import java.util.HashSet;

import targetads.AdError;
import targetads.AdResult;
import targetads.NativeAdResult;

import ui.WorkoutListFragment;
import calvavan.legsworkout.buttandleg.R;

public final class SettingsRefreshHandler implements setting.ItemClickListener, s0_2.b_2,
        BaseQuickAdapter.RequestLoadMoreListener, com.google.firebase.storage.y_2.a_2 {

    public final Object owner;

    public SettingsRefreshHandler(Object owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick() {
        WorkoutSettingsActivity workoutSettingsActivity = (WorkoutSettingsActivity) owner;
        kotlin.reflect.KProperty<Object>[] properties = WorkoutSettingsActivity.propertyRefs;
        checks.Intrinsics.checkNotNullParameter(workoutSettingsActivity, "this$0");
        try {
            AlertBuilder builder = new AlertBuilder(workoutSettingsActivity);
            String s = workoutSettingsActivity.getString(R.string.restart_progress);
            // The message goes straight into the builder's params. OK is wired to
            // ConfirmResetListener, and cancel has no listener.
            builder.params.message = s;
            builder.setPositiveButton(workoutSettingsActivity.getString(R.string.action_ok),
                    new ConfirmResetListener(workoutSettingsActivity));
            builder.setNegativeButton(workoutSettingsActivity.getString(R.string.action_cancel), null);
            builder.show();
        }
        catch(Exception v) {
            v.printStackTrace();
        }
    }

    @Override
    public void c(Object o, com.google.firebase.storage.u_2.a_2 snapshot) {
        com.google.firebase.storage.u_2 task = (com.google.firebase.storage.u_2) owner;
        OnCompleteListener listener = (OnCompleteListener) o;
        HashMap<Integer, HashSet<Integer>> transitions = com.google.firebase.storage.u_2.j;
        task.getClass();
        com.google.firebase.storage.v_2.c.b(task);
        // Unlike MultiCallbackHandler.c, the listener receives the task itself, not the snapshot.
        listener.onComplete(task);
    }

    @Override
    public void d(AdResult result, AdError error) {
        ((NativeAdLoader) owner).handleResult((NativeAdResult) result, error);
    }

    @Override
    public void onLoadMoreRequested() {
        WorkoutListFragment fragment = (WorkoutListFragment) owner;
        checks.Intrinsics.checkNotNullParameter(fragment, "this$0");
        int pageSize = WorkoutListFragment.pageSize;
        fragment.loadMore();
    }
}
