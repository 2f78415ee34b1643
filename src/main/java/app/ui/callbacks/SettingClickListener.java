/*
 * One click handler reused across screens, with an integer kind choosing the action on an untyped
 * target. Kind 0 saves the daily-setting screen, 1 marks the current exercise liked, and any other
 * value closes the action preview screen. The target must match the type its kind expects, or the
 * cast throws when clicked.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import analytics.Analytics;
import calvavan.legsworkout.buttandleg.helper.LikeAndDislikeHelper;
import calvavan.legsworkout.buttandleg.ui.activity.MyDailySettingActivity;
import com.zaldadex.workout.mytraining.ActionPreviewActivity;
import app.dailycard2.DoActionFragment;
import kotlin.jvm.internal.Intrinsics;
import labels.LabelUtils;
import kotlin.reflect.KProperty;
import app.workout.util.ExerciseUtils;
import app.workout.util.ImageScaleListener;

/**
 * Click listener shared by several screens; {@code kind} selects which action runs on {@code target}.
 */
public final class SettingClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; every value other than 0 and 1 falls to the default branch.
     */
    public final int kind;
    public final Object target;

    public SettingClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                MyDailySettingActivity activity = (MyDailySettingActivity) this.target;
                KProperty<Object>[] properties = MyDailySettingActivity.properties;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Saves through the same path as the confirm-dialog listener.
                activity.save();
                return;
            }
            case 1: {
                DoActionFragment fragment = (DoActionFragment) this.target;
                int marker = DoActionFragment.classMarker;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // An unset lateinit view raises the Kotlin uninitialized-property error under the
                // name likeIv.
                ImageView btn = fragment.likeButton;
                if (btn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("likeIv");
                    throw null;
                }

                btn.animate().scaleX(1.2F).scaleY(1.2F).setDuration(120L).setListener(new ImageScaleListener(btn)).start();
                LikeAndDislikeHelper.Companion companion = LikeAndDislikeHelper.Companion;
                int index = fragment.data.index;
                companion.getClass();
                // Writes 1 on every click, even when already liked; unlike the dislike flow, no
                // panel opens and nothing pauses.
                LikeAndDislikeHelper.Companion.setState(index, 1);
                fragment.updateLikeDislikeIcons();
                // Label built like the dislike event, so label "A", day index 1 and exercise index
                // 0 with title "Lunge" give "A->2->1->Lunge".
                Analytics.logEvent(fragment.I(), "exe_click_like",
                        LabelUtils.labelOf(ExerciseUtils.getWorkoutId(fragment)) + "->"
                        + (ExerciseUtils.getDayIndex(fragment) + 1) + "->"
                        + (fragment.data.index + 1) + "->" + fragment.data.meta.title);
                return;
            }
            default: {
                // Also runs for stray kind values, so any such value with a
                // non-ActionPreviewActivity target throws here.
                Activity activity = (ActionPreviewActivity) this.target;
                KProperty<Object>[] properties = ActionPreviewActivity.properties;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
        }
    }

}
