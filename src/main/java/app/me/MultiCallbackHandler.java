/*
 * Serves as a single callback object for many unrelated interfaces, keyed by the type of one
 * shared owner field. Each method casts owner to the type it expects, so an instance only works
 * for the interfaces matching the object it was built with. A non-null owner of another type makes
 * the other methods throw ClassCastException. The handlers cover settings rows, codec scoring,
 * display refresh timing, cue delivery, list paging, task forwarding and analytics events.
 */
package app.me;

import android.view.Display;

import calvavan.legsworkout.buttandleg.ui.activity.ExerciseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.workout.framework.feature.me.WorkoutItem;
import com.zaldadex.workout.framework.feature.me.WorkoutItemView;
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.my.target.b1_2;

import codec.CodecInfo;
import codec.CodecUtil;

import concurrency.TaskExecutors;

import exo.MediaFormat;
import exo.Player;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import ok.SdkInitializer;

import player.ListenerSet;
import player.Logger;


import text.CueGroup;

import tracking.Analytics;

import ui.WorkoutListFragment;

import video.FrameReleaseHelper;

public final class MultiCallbackHandler implements androidx.appcompat.widget.setting.view.a_2.a_3, b1_2.a_2,
        BaseQuickAdapter.RequestLoadMoreListener, com.google.firebase.storage.y_2.a_2, SdkInitializer.EventListener,
        ListenerSet.Event, CodecUtil.ScoreProvider, FrameReleaseHelper.DisplayHelper.Listener, Continuation {

    public final Object owner;

    public MultiCallbackHandler(Object owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void a(boolean z) {
        com.my.target.j_2 target = (com.my.target.j_2) owner;
        if (!z) {
            target.getClass();
        } else {
            ((com.my.target.f_2.a_2) target.c).a.getClass();
        }
    }

    @Override
    public setting.SettingItemView b(setting.SettingItem item) {
        WorkoutSettingsActivity activity = (WorkoutSettingsActivity) owner;
        kotlin.reflect.KProperty<Object>[] properties = WorkoutSettingsActivity.propertyRefs;
        checks.Intrinsics.checkNotNullParameter(activity, "this$0");
        // This uses the same mapping as WorkoutMenuFactory: a WorkoutItem gets a WorkoutItemView,
        // and anything else gets null.
        return item instanceof WorkoutItem ? new WorkoutItemView(activity) : null;
    }

    @Override
    public void c(Object o, com.google.firebase.storage.u_2.a_2 snapshot) {
        com.google.firebase.storage.u_2 task = (com.google.firebase.storage.u_2) owner;
        OnSuccessListener listener = (OnSuccessListener) o;
        HashMap<Integer, HashSet<Integer>> transitions = com.google.firebase.storage.u_2.j;
        task.getClass();
        com.google.firebase.storage.v_2.c.b(task);
        listener.onSuccess(snapshot);
    }

    @Override
    public int getScore(Object o) {
        MediaFormat format = (MediaFormat) owner;
        CodecInfo codecInfo = (CodecInfo) o;
        Pattern pattern = CodecUtil.pattern;
        codecInfo.getClass();
        String sampleMimeType = format.sampleMimeType;
        String mimeType = codecInfo.mimeType;
        // A codec scores 1 only when its MIME type equals the format's sample MIME type or the
        // alternative from CodecUtil and it also supports the format, otherwise 0. For example, a
        // codec that matches by MIME but rejects the format scores 0.
        return (mimeType.equals(sampleMimeType) || mimeType.equals(CodecUtil.getAlternativeMimeType(format)))
                && codecInfo.isFormatSupported(format, false) ? 1 : 0;
    }

    public void onDisplayChanged(Display display) {
        FrameReleaseHelper helper = (FrameReleaseHelper) owner;
        helper.getClass();
        if (display != null) {
            // Vsync duration is one second in nanoseconds divided by the refresh rate, and the
            // offset is 80% of that duration. At 60 Hz this gives 16666666 ns, then 16666666 * 80
            // / 100 = 13333332 ns; multiplying before dividing in long arithmetic truncates only
            // once.
            helper.vsyncOffsetNs = (helper.vsyncDurationNs = (long) (1E09 / display.getRefreshRate())) * 80L / 100L;
        } else {
            Logger.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // With no display, both fields get the same large negative value instead of timings
            // derived from a refresh rate.
            helper.vsyncDurationNs = -9223372036854775807L;
            helper.vsyncOffsetNs = -9223372036854775807L;
        }
    }

    @Override
    public void invoke(Object o) {
        CueGroup cues = (CueGroup) owner;
        ((Player.Listener) o).onCues(cues);
    }

    @Override
    public void onLoadMoreRequested() {
        WorkoutListFragment fragment = (WorkoutListFragment) owner;
        int pageSize = WorkoutListFragment.pageSize;
        checks.Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.loadMore();
    }

    @Override
    public Object then(Task task) {
        TaskCompletionSource source = (TaskCompletionSource) owner;
        ExecutorService executor = TaskExecutors.executor;
        // Copies the finished task into the owner's TaskCompletionSource, and the try variants
        // leave an already completed source unchanged. A task that failed or was canceled without
        // an exception leaves the source pending.
        if (task.isSuccessful()) {
            source.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            source.trySetException(task.getException());
        }
        return null;
    }

    @Override
    public void onEvent(String event, String value) {
        ExerciseActivity activity = (ExerciseActivity) owner;
        int requestCode = ExerciseActivity.requestCode;
        checks.Intrinsics.checkNotNullParameter(activity, "this$0");
        // Forwards the event name and value unchanged, with the owner activity as the context.
        Analytics.logEvent(activity, event, value);
    }
}
