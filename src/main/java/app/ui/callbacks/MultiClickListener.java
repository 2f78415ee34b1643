/*
 * One click handler reused across screens, where an integer kind picks the action applied to an
 * untyped target. Kind 0 forwards to the music screen, 1 runs the exercise-card dislike flow, 2
 * closes the workout rest screen, and any other value calls c on the listener held by a u2_2
 * target. The target must have the type its kind expects, or the cast throws on click.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import analytics.Analytics;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import calvavan.legsworkout.buttandleg.R;
import calvavan.legsworkout.buttandleg.helper.LikeAndDislikeHelper;
import calvavan.legsworkout.buttandleg.ui.activity.MusicActivity;
import com.zaldadex.workout.instruction.ui.WorkoutRestActivity;
import com.my.target.m2_2;
import com.my.target.u2_2;
import com.my.target.w1_2;
import app.dailycard2.DislikeFragment;
import app.dailycard2.DoActionFragment;
import kotlin.jvm.internal.Intrinsics;
import labels.LabelUtils;
import kotlin.reflect.KProperty;
import app.workout.util.ExerciseUtils;
import app.workout.util.ImageScaleListener;

/**
 * Click listener shared by several screens; {@code kind} selects which action runs on {@code target}.
 */
public final class MultiClickListener implements View.OnClickListener {

    /**
     * Chosen once at construction; values other than 0, 1 and 2 all fall to the default branch.
     */
    public final int kind;
    public final Object target;

    public MultiClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // ClassCastException here if a kind-0 listener was built with any target other
                // than a MusicActivity.
                MusicActivity activity = (MusicActivity) this.target;
                KProperty<Object>[] properties = MusicActivity.properties;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.handleClick();
                return;
            }
            case 1: {
                DoActionFragment fragment = (DoActionFragment) this.target;
                int marker = DoActionFragment.classMarker;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // A lateinit view still unset at click time raises the Kotlin
                // uninitialized-property error under the name dislikeIv.
                ImageView btn = fragment.dislikeButton;
                if (btn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dislikeIv");
                    throw null;
                }

                // Pops the button to 1.2 times its size over 120 ms, handing the button itself to
                // ImageScaleListener.
                btn.animate().scaleX(1.2F).scaleY(1.2F).setDuration(120L).setListener(new ImageScaleListener(btn)).start();
                LikeAndDislikeHelper.Companion companion = LikeAndDislikeHelper.Companion;
                int index = fragment.data.index;
                companion.getClass();
                Integer state = LikeAndDislikeHelper.Companion.getState(index);
                // Null or any value except 2 takes the full dislike path: store 2, refresh icons,
                // update state, show continue, open the dislike panel, pause and log. A stored 2
                // only writes 2 again and refreshes the icons, with no panel, pause or event.
                if (state == null || state.intValue() != 2) {
                    LikeAndDislikeHelper.Companion.setState(fragment.data.index, 2);

                    fragment.updateLikeDislikeIcons();

                    fragment.updateState(true);
                    fragment.showContinueButton();

                    FragmentManager fm = fragment.J();
                    fm.getClass();
                    BackStackRecord transaction = new BackStackRecord(fm);
                    DislikeFragment.Companion dislikeCompanion = DislikeFragment.companion;
                    int actionId = fragment.data.action.actionId;
                    dislikeCompanion.getClass();
                    // The panel receives the exercise's action id under the key "id".
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", actionId);
                    Fragment dislikeFragment = new DislikeFragment();
                    dislikeFragment.D0(bundle);
                    transaction.d(R.id.view_dislike, dislikeFragment, "DislikeFragment");
                    transaction.f();
                    // Set only after the panel transaction, and only on the first-dislike path.
                    fragment.isPaused = true;
                    // Both the day and exercise numbers are shifted to 1-based, so label "A", day
                    // index 0, exercise index 2 and title "Squat" give "A->1->3->Squat".
                    Analytics.logEvent(fragment.I(), "exe_click_dislike",
                            LabelUtils.labelOf(ExerciseUtils.getWorkoutId(fragment)) + "->"
                            + (ExerciseUtils.getDayIndex(fragment) + 1) + "->"
                            + (fragment.data.index + 1) + "->" + fragment.data.meta.title);
                } else {
                    LikeAndDislikeHelper.Companion.setState(fragment.data.index, 2);

                    fragment.updateLikeDislikeIcons();
                }
                return;
            }
            case 2: {
                // Kind 2 only closes the rest screen; nothing is saved or logged.
                Activity activity = (WorkoutRestActivity) this.target;
                KProperty<Object>[] properties = WorkoutRestActivity.properties;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            default: {
                // A null x makes the click a no-op.
                m2_2.a_2 listener = ((u2_2) this.target).x;
                if (listener != null) {
                    ((w1_2.d_2) listener).c();
                }
                return;
            }
        }
    }
}
