/*
 * Handles clicks for three owners chosen by type. Type 0 drives a BodyRecordPickerActivity: if
 * MeasureStore returns an index other than -1, that index becomes selectedUnit, the step labels
 * are rewritten, the second negative button is hidden, the pickers are built and the view moves
 * from step 4 to step 2. Otherwise the negative button is shown, the body part picker is set up
 * and the view moves from step 4 to step 1. Type 1 starts the video speed screen for a
 * ReadyExerciseFragment's current action, and any other type finishes a DrinkWaterActivity with
 * show_water_full_ad set to false.
 */
package ui.bodyrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import calvavan.legsworkout.buttandleg.ui.activity.VideoSpeedActivity;

import com.zaldadex.workout.lanredor.activity.DrinkWaterActivity;

import kotlin.jvm.internal.Intrinsics;
import app.measure.MeasureStore;
import qp.Unit;
import vn.WorkoutSession;
import y.Tracker;
import app.dailycard2.ReadyExerciseFragment;
import calvavan.legsworkout.buttandleg.R;

public final class SwitchClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object target;

    public SwitchClickListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object target = this.target;
        switch (i) {
            case 0: {
                BodyRecordPickerActivity self = (BodyRecordPickerActivity) target;
                Intrinsics.checkNotNullParameter(self, "this$0");
                // -1 selects the path to step 1; any other value is used directly as the record
                // type.
                int pos = MeasureStore.indexOfSingleZero();
                if (pos != -1) {
                    self.selectedUnit = pos;
                    TextView tv = self.step2Text;
                    if (tv == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvStep2");
                        throw null;
                    }
                    // R.string.evaluation_step is given two strings: this label gets "1" and "2",
                    // and the next gets "2" and "2".
                    tv.setText(self.getContext().getString(R.string.evaluation_step, "1", "2"));
                    TextView tv1 = self.step3Text;
                    if (tv1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvStep3");
                        throw null;
                    }
                    tv1.setText(self.getContext().getString(R.string.evaluation_step, "2", "2"));
                    View view3 = self.negative2Button;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnNegative2");
                        throw null;
                    }
                    view3.setVisibility(View.GONE);
                    // initPickers runs after selectedUnit is assigned and before the switch to
                    // step 2.
                    self.initPickers();
                    ViewGroup details4Layout = self.step4Layout;
                    if (details4Layout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutStep4");
                        throw null;
                    }
                    ViewGroup targetLayout = self.step2Layout;
                    if (targetLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutStep2");
                        throw null;
                    }
                    self.switchStep(details4Layout, targetLayout);
                } else {
                    View view2 = self.negative2Button;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnNegative2");
                        throw null;
                    }
                    // Both branches set this button's visibility, so showing it here undoes a hide
                    // left by an earlier pass through the other branch; the body part picker is
                    // prepared before step 1 is switched in.
                    view2.setVisibility(View.VISIBLE);
                    self.setupBodyPartPicker(true);
                    ViewGroup details4Layout = self.step4Layout;
                    if (details4Layout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutStep4");
                        throw null;
                    }
                    ViewGroup targetLayout = self.step1Layout;
                    if (targetLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutStep1");
                        throw null;
                    }
                    self.switchStep(details4Layout, targetLayout);
                }
                return;
            }
            case 1: { // opens the video speed screen
                ReadyExerciseFragment self = (ReadyExerciseFragment) target;
                Intrinsics.checkNotNullParameter(self, "this$0");
                VideoSpeedActivity.Companion companion = VideoSpeedActivity.Companion;
                WorkoutSession session = self.workoutSession;
                // session.currentAction must be non-null; its actionId, the session's landscape
                // flag and the fragment's REQUEST_SPEED_CODE are passed to
                // VideoSpeedActivity.Companion.start.
                int id = session.currentAction.actionId;
                boolean isLand = session.isLandscape();
                VideoSpeedActivity.Companion.start(self, self.REQUEST_SPEED_CODE, id, isLand);
                return;
            }
            default: { // closes the drink water screen without the full screen ad
                DrinkWaterActivity self = (DrinkWaterActivity) target;
                DrinkWaterActivity.Companion companion = DrinkWaterActivity.Companion;
                Intrinsics.checkNotNullParameter(self, "this$0");
                // The event is logged before the result is set. The intent carries
                // show_water_full_ad as false, the opposite of ActionClickListener's default
                // branch, and -1 is Activity.RESULT_OK.
                Tracker.Companion.getInstance().logEvent("daily_open_drink_detail");
                Bundle bundle = new Bundle();
                bundle.putBoolean("show_water_full_ad", false);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                Unit unit = Unit.INSTANCE;
                self.setResult(-1, intent);
                self.finish();
                return;
            }

        }

    }
}
